// Stand-in for the NetEase AV chat kit's call screen, as the view of the app's AVChatPresenter.
// There is no audio or video: the peer answers at once and the call runs on the main looper's
// clock, making the presenter's calls in the contract's order (userBasic, chatStart, chatConnect,
// chatGetGold at the start of each minute, chatEnd when the gold runs out; a hang-up ends it
// through the audio or video part). It ends with the server's summary.
package com.netease.nim.avchatkit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrarel.hualanguage.bean.ChatGetGoldBean;
import com.lorrarel.hualanguage.bean.ChatStartBean;
import com.lorrarel.hualanguage.bean.ChatStartInfoBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserBasicBean;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.IView;
import com.lorrarel.hualanguage.mvp.contract.AVChatContract;
import com.lorrarel.hualanguage.mvp.presenter.AVChatPresenter;
import com.netease.nim.avchatkit.ui.AVChatAudioUI;
import com.netease.nim.avchatkit.ui.AVChatVideoUI;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatActivity extends AppCompatActivity implements AVChatContract.AVChatView, IView {
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private static final String KEY_CHAT_START_INFO = "KEY_CHAT_START_INFO";
    /** A minute of a call, as it is paid for. */
    private static final long MINUTE = 60_000;
    /** The mold the app's call buttons send with newchat_start. */
    private static final String MOLD = "1";

    private String account;
    private int callType;

    private AVChatPresenter mPresenter;
    private AVChatAudioUI avChatAudioUI;
    private AVChatVideoUI avChatVideoUI;

    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable charge = new Runnable() {
        @Override
        public void run() {
            chargeMinute();
        }
    };
    /** The call's sign (from the caller's chatStart, then from this screen's). */
    private String sign;
    /** When the peer answered (uptime ms), 0 before. */
    private long connectedAt;
    /** When the last minute's charge was asked for. */
    private long chargeAskedAt;
    private int minutes;
    private boolean ending;

    /** The display name and source are not used: the screen shows no caller card. */
    public static void outgoingCall(Context context, String account, String displayName, int callType, int source,
                                    ChatStartInfoBean chatStartInfoBean) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_CALL_TYPE, callType);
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
        callType = intent.getIntExtra(KEY_CALL_TYPE, AVChatType.AUDIO.getValue());
        ChatStartInfoBean chatStartInfoBean = (ChatStartInfoBean) intent.getSerializableExtra(KEY_CHAT_START_INFO);
        sign = chatStartInfoBean == null ? null : chatStartInfoBean.getSign();
        mPresenter = new AVChatPresenter();
        mPresenter.attachView(this);
        if (callType == AVChatType.VIDEO.getValue()) {
            avChatVideoUI = new AVChatVideoUI(this);
        } else {
            avChatAudioUI = new AVChatAudioUI(this);
        }
        mPresenter.userBasic(Preferences.getUserToken(), account);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clock.removeCallbacks(charge);
        mPresenter.detachView();
    }

    /** Back hangs up. */
    @Override
    public void onBackPressed() {
        hangUp();
    }

    /**
     * Ends the call from this side: through the audio or video part when the server keeps the
     * call, else at once.
     */
    private void hangUp() {
        if (ending) {
            return;
        }
        ending = true;
        clock.removeCallbacks(charge);
        if (sign == null) {
            finish();
            return;
        }
        String duration = seconds(SystemClock.uptimeMillis());
        if (avChatVideoUI != null) {
            avChatVideoUI.hangUp(account, sign, duration, chatType());
        } else {
            avChatAudioUI.hangUp(account, sign, duration, chatType());
        }
    }

    /** The call has ended: shows the summary and closes. */
    public void callEnded(CommonBean bean) {
        Toast.makeText(this, bean.getMsg(), Toast.LENGTH_LONG).show();
        finish();
    }

    private void chargeMinute() {
        chargeAskedAt = SystemClock.uptimeMillis();
        mPresenter.chatGetGold(Preferences.getUserToken(), account, sign);
    }

    private String chatType() {
        return callType == AVChatType.VIDEO.getValue() ? "video" : "audio";
    }

    /** The seconds from the answer to the time given (uptime ms). */
    private String seconds(long at) {
        return String.valueOf(connectedAt == 0 ? 0 : (at - connectedAt) / 1000);
    }

    private void fail(String message) {
        ending = true;
        clock.removeCallbacks(charge);
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void illegalFail(String message) {
        fail(message);
    }

    @Override
    public void userBasicSuccess(UserBasicBean bean) {
        if (sign == null) {
            // A call the server does not bill (no sign): answered at once, nothing to charge.
            connectedAt = SystemClock.uptimeMillis();
            return;
        }
        mPresenter.chatStart(Preferences.getUserToken(), account, MOLD, sign, chatType());
    }

    @Override
    public void userBasicFail(UserBasicBean bean) {
        fail(bean.getMsg());
    }

    @Override
    public void chatStartSuccess(ChatStartBean bean) {
        sign = bean.getSign();
        // The peer answers at once.
        mPresenter.chatConnect(Preferences.getUserToken(), account, MOLD, sign, chatType());
    }

    @Override
    public void chatStartFail(ChatStartBean bean) {
        fail(bean.getMsg());
    }

    @Override
    public void chatConnectSuccess(CommonBean bean) {
        connectedAt = SystemClock.uptimeMillis();
        chargeMinute();
    }

    @Override
    public void chatConnectFail(CommonBean bean) {
        fail(bean.getMsg());
    }

    /** A minute is paid: the next one is charged when it begins. */
    @Override
    public void chatGetGoldSuccess(ChatGetGoldBean bean) {
        minutes++;
        if (!ending) {
            clock.postAtTime(charge, connectedAt + minutes * MINUTE);
        }
    }

    /** The minute could not be paid: the call ends where it began. */
    @Override
    public void chatGetGoldFail(ChatGetGoldBean bean) {
        if (ending) {
            return;
        }
        ending = true;
        mPresenter.chatEnd(Preferences.getUserToken(), account, MOLD, sign, seconds(chargeAskedAt), chatType());
    }

    @Override
    public void chatEndSuccess(CommonBean bean) {
        callEnded(bean);
    }

    @Override
    public void chatEndFail(CommonBean bean) {
        callEnded(bean);
    }
}
