/*
 * Gives LoadSir the layout_empty_welfare_center_attention resource as the view for this callback's
 * state.
 */
package com.lorrarel.hualanguage.ui.uicallback;

import com.kingja.loadsir.callback.Callback;
import com.zenmevik.miaomiao.R;

public class WelfareCenterAttentionCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty_welfare_center_attention;
    }
}
