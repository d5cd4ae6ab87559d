// Stand-in for the NetEase AV chat kit: the audio part of the call screen, as the view of the app's
// AVChatAudioUIPresenter. It keeps what the presenter hands back; there is no audio here.
package com.netease.nim.avchatkit.ui;

import android.content.Context;

import com.lorrarel.hualanguage.base.BaseAVChatUI;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.mvp.contract.AVChatAudioUIContract;
import com.lorrarel.hualanguage.mvp.presenter.AVChatAudioUIPresenter;

public class AVChatAudioUI extends BaseAVChatUI<AVChatAudioUIPresenter> implements AVChatAudioUIContract.AVChatView {
    private final Context context;

    private CommonBean chatEndBean;
    private String illegalMessage;

    public AVChatAudioUI(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected AVChatAudioUIPresenter loadPresenter() {
        return new AVChatAudioUIPresenter();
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
