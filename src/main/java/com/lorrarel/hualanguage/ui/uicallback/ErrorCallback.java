/*
 * Gives LoadSir the layout_error resource to inflate whenever this callback's state is shown.
 */
package com.lorrarel.hualanguage.ui.uicallback;

import com.kingja.loadsir.callback.Callback;
import com.zenmevik.miaomiao.R;

/**
 * loadsir网络加载错误
 */

public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
