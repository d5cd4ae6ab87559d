/*
 * Click listener whose onClick does nothing unless a subclass overrides it.
 */
package com.lorrarel.hualanguage.base.listener;

import android.view.View;

public class AppOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }
}
