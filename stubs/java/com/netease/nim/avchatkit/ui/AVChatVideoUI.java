// Stand-in for the NetEase AV chat kit: the video part of the call screen, as the view of the app's
// AVChatVideoUIPresenter. It keeps what the presenter hands back; there is no video here.
package com.netease.nim.avchatkit.ui;

import android.content.Context;

import com.lorrarel.hualanguage.base.BaseAVChatUI;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.contract.AVChatVideoUIContract;
import com.lorrarel.hualanguage.mvp.presenter.AVChatVideoUIPresenter;

public class AVChatVideoUI extends BaseAVChatUI<AVChatVideoUIPresenter> implements AVChatVideoUIContract.AVChatView {
    private final Context context;

    private CommonBean chatEndBean;
    private String illegalMessage;

    public AVChatVideoUI(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected AVChatVideoUIPresenter loadPresenter() {
        return new AVChatVideoUIPresenter();
    }

    @Override
    public void chatEndSuccess(CommonBean bean) {
        chatEndBean = bean;
    }

    @Override
    public void chatEndFail(CommonBean bean) {
        chatEndBean = bean;
    }

    @Override
    public void illegalFail(String message) {
        illegalMessage = message;
    }
}
