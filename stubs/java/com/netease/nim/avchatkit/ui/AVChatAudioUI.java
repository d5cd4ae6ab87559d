// Stand-in for the NetEase AV chat kit: the audio part of the call screen, as the view of the app's
// AVChatAudioUIPresenter. It ends the call when the screen hangs up and hands the reply back to the
// screen; there is no audio here.
package com.netease.nim.avchatkit.ui;

import com.netease.nim.avchatkit.activity.AVChatActivity;

import com.lorrarel.hualanguage.base.BaseAVChatUI;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.AVChatAudioUIContract;
import com.lorrarel.hualanguage.mvp.presenter.AVChatAudioUIPresenter;

public class AVChatAudioUI extends BaseAVChatUI<AVChatAudioUIPresenter> implements AVChatAudioUIContract.AVChatView {
    private final AVChatActivity screen;

    public AVChatAudioUI(AVChatActivity screen) {
        super();
        this.screen = screen;
    }

    @Override
    protected AVChatAudioUIPresenter loadPresenter() {
        return new AVChatAudioUIPresenter();
    }

    /** Hang-up: ends the call with the seconds it lasted. */
    public void hangUp(String account, String sign, String duration, String chatType) {
        mPresenter.chatEnd(Preferences.getUserToken(), account, "1", sign, duration, chatType);
    }

    @Override
    public void chatEndSuccess(CommonBean bean) {
        screen.callEnded(bean);
    }

    @Override
    public void chatEndFail(CommonBean bean) {
        screen.callEnded(bean);
    }

    @Override
    public void illegalFail(String message) {
        screen.illegalFail(message);
    }
}
