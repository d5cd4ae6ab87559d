/*
 * Gives LoadSir the layout_empty resource as the view this load-state callback inflates.
 */
package com.lorrarel.hualanguage.ui.uicallback;

import com.kingja.loadsir.callback.Callback;
import com.zenmevik.miaomiao.R;

public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
