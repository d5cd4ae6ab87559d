/*
 * AlertDialog base whose protected constructor leaves creation to subclasses and this package.
 */
package com.lorrarel.hualanguage.base.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class BaseViewModelDialog extends AlertDialog {
    protected BaseViewModelDialog(Context context) {
        super(context);
    }
}
