// Stand-in for the NetEase IM UI kit's one-to-one chat screen, as the view of the app's
// P2PMessagePresenter. It keeps the account, the anchor message and what the presenter hands back;
// it shows no messages yet.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.bean.UserGetWealthBean;
import com.lorrarel.hualanguage.mvp.IView;
import com.lorrarel.hualanguage.mvp.contract.P2PMessageContract;
import com.lorrarel.hualanguage.mvp.presenter.P2PMessagePresenter;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class P2PMessageActivity extends AppCompatActivity implements P2PMessageContract.P2PMessageView, IView {
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_ANCHOR = "anchor";

    private String sessionId;
    private IMMessage anchor;
    private SessionCustomization customization;
    private P2PMessagePresenter mPresenter;

    private UserBasicBean userBasicBean;
    private UserGetWealthBean userGetWealthBean;
    private CommonBean lastResult;
    private String illegalMessage;

    public static void start(Context context, String contactId, IMMessage anchor) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, contactId);
        if (anchor != null) {
            intent.putExtra(EXTRA_ANCHOR, anchor);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        anchor = (IMMessage) getIntent().getSerializableExtra(EXTRA_ANCHOR);
        customization = NimUIKit.getCommonP2PSessionCustomization();
        if (customization != null && customization.actions != null) {
            for (BaseAction action : customization.actions) {
                action.setContainer(this, sessionId);
            }
        }
        mPresenter = new P2PMessagePresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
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
    public void userGetWealthSuccess(UserGetWealthBean bean) {
        userGetWealthBean = bean;
    }

    @Override
    public void userGetWealthFail(UserGetWealthBean bean) {
        userGetWealthBean = null;
    }

    @Override
    public void blackAddSuccess(CommonBean bean) {
        lastResult = bean;
    }

    @Override
    public void blackAddFail(CommonBean bean) {
        lastResult = bean;
    }

    @Override
    public void blackDelSuccess(CommonBean bean) {
        lastResult = bean;
    }

    @Override
    public void blackDelFail(CommonBean bean) {
        lastResult = bean;
    }

    @Override
    public void anchorTipoffSuccess(CommonBean bean) {
        lastResult = bean;
    }

    @Override
    public void anchorTipoffFail(CommonBean bean) {
        lastResult = bean;
    }
}
