// Stand-in for the NetEase IM UI kit, in the form this app uses: a button of the chat screen's input
// panel, with a presenter of the app attached to it as its view.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;

import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.mvp.IView;

public abstract class BaseAction<P extends BasePresenter> implements IView {

    private final int titleResId;

    /** The chat screen the button is on, and the account chatted with. */
    private Activity activity;
    private String account;

    protected P mPresenter;

    /** The plain chat screen shows the title; the icon is not used. */
    protected BaseAction(int iconResId, int titleResId) {
        this.titleResId = titleResId;
        // Like BaseAVChatUI, the presenter is made before the subclass's fields are set.
        mPresenter = loadPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    /** Called by the chat screen that shows the button. */
    public void setContainer(Activity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    public int getTitleId() {
        return titleResId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAccount() {
        return account;
    }

    protected abstract P loadPresenter();

    public abstract void onClick();
}
