// Stand-in for the NetEase AV chat kit's call screen, as the view of the app's AVChatPresenter. It
// keeps the call it was opened for and what the presenter hands back; there is no audio or video.
package com.netease.nim.avchatkit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrarel.hualanguage.bean.ChatGetGoldBean;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.ChatStartInfoBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.mvp.IView;
import com.lorrarel.hualanguage.mvp.contract.AVChatContract;
import com.lorrarel.hualanguage.mvp.presenter.AVChatPresenter;
import com.netease.nim.avchatkit.ui.AVChatAudioUI;
import com.netease.nim.avchatkit.ui.AVChatVideoUI;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatActivity extends AppCompatActivity implements AVChatContract.AVChatView, IView {
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME";
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_CHAT_START_INFO = "KEY_CHAT_START_INFO";

    private String account;
    private String displayName;
    private int callType;
    private int source;
    private ChatStartInfoBean chatStartInfoBean;

    private AVChatPresenter mPresenter;
    private AVChatAudioUI avChatAudioUI;
    private AVChatVideoUI avChatVideoUI;

    private UserBasicBean userBasicBean;
    private ChatStartBean chatStartBean;
    private ChatGetGoldBean chatGetGoldBean;
    private CommonBean chatEndBean;
    private CommonBean chatConnectBean;
    private String illegalMessage;

    public static void outgoingCall(Context context, String account, String displayName, int callType, int source,
                                    ChatStartInfoBean chatStartInfoBean) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_SOURCE, source);
        if (chatStartInfoBean != null) {
            intent.putExtra(KEY_CHAT_START_INFO, chatStartInfoBean);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        account = intent.getStringExtra(KEY_ACCOUNT);
        displayName = intent.getStringExtra(KEY_DISPLAY_NAME);
        callType = intent.getIntExtra(KEY_CALL_TYPE, AVChatType.AUDIO.getValue());
        source = intent.getIntExtra(KEY_SOURCE, 0);
        chatStartInfoBean = (ChatStartInfoBean) intent.getSerializableExtra(KEY_CHAT_START_INFO);
        mPresenter = new AVChatPresenter();
        mPresenter.attachView(this);
        if (callType == AVChatType.VIDEO.getValue()) {
            avChatVideoUI = new AVChatVideoUI(this);
        } else {
            avChatAudioUI = new AVChatAudioUI(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void illegalFail(String message) {
        illegalMessage = message;
    }

    @Override
    public void userBasicSuccess(UserBasicBean bean) {
        userBasicBean = bean;
    }

    @Override
    public void userBasicFail(UserBasicBean bean) {
        userBasicBean = null;
    }

    @Override
    public void chatStartSuccess(ChatStartBean bean) {
        chatStartBean = bean;
    }

    @Override
    public void chatStartFail(ChatStartBean bean) {
        chatStartBean = null;
    }

    @Override
    public void chatGetGoldSuccess(ChatGetGoldBean bean) {
        chatGetGoldBean = bean;
    }

    @Override
    public void chatGetGoldFail(ChatGetGoldBean bean) {
        chatGetGoldBean = null;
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
    public void chatConnectSuccess(CommonBean bean) {
        chatConnectBean = bean;
    }

    @Override
    public void chatConnectFail(CommonBean bean) {
        chatConnectBean = bean;
    }
}
