/*
 * Input-panel button with the gift icon and label that opens GiftDialog as an activity for the
 * given user id. The id is passed under the extra key userId, and the launch uses dialog-style
 * enter and exit animations. Taps are ignored while ClickUtil reports a fast double click.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.ui.dialog.GiftDialog;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.zenmevik.miaomiao.R;

/**
 * 礼物
 * <p/>
 */

public class GiftAction extends BaseAction {

    private String userId;

    /**
     * Kept as an Activity because overridePendingTransition must be called on an Activity.
     */
    private Activity context;

    public GiftAction(Activity context, String userId) {
        super(R.drawable.nim_message_plus_gift_selector, R.string.input_panel_gift);
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void onClick() {
        if (!ClickUtil.isFastDoubleClick()) {
            Intent intent = new Intent(context, GiftDialog.class);
            intent.putExtra("userId",userId);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.activity_dialog_item_in, R.anim.activity_dialog_item_out);
        }
    }

    @Override
    protected BasePresenter loadPresenter() {
        return null;
    }
}
