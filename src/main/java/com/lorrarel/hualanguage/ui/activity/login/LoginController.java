/*
 * Logs a server-issued account and token into the NimUIKit IM service. On success it stores them,
 * applies the notification settings, opens MainActivity and finishes the calling activity. Callers
 * build it with the current Activity and call login. Each call overwrites mAccount and mToken,
 * which the retry path reuses. A 415 failure is retried once, tracked by isFirstLogin415, before
 * LoginActivity is reopened.
 */
package com.lorrarel.hualanguage.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.lorrarel.hualanguage.HuaCache;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.config.preference.UserPreferences;
import com.lorrarel.hualanguage.ui.activity.MainActivity;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

public class LoginController {
    private Activity mContext;
    private final String TAG = LoginController.class.getSimpleName();
    private String mAccount;
    private String mToken;
    /**
     * Set by login and cleared by onLoginDone in each callback.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    /**
     * Starts false and turns true at the first 415, so a second 415 on the same controller opens
     * LoginActivity instead of retrying. Because it lives in the instance, each new controller
     * allows one retry.
     */
    private Boolean isFirstLogin415 = false;

    public LoginController(Activity context) {
        this.mContext = context;
    }

    /*
     * 开始登录
     * @account             云信账号
     * @token               云信密码
     * */
    public void login(final String account, final String token) {
        mAccount = account;
        mToken = token;
        // net_ease 云信登录相关
        L.e("login --- account : " + account);
        // The callback runs later, so mContext must still be the activity that started the login
        // when it fires.
        loginRequest = NimUIKit
                .login(new LoginInfo(account, token),
                        new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo param) {
                                LogUtil.i(TAG, "login success");
                                // onLoginDone runs first on every outcome, so the stored request
                                // is cleared before any further work.
                                onLoginDone();
                                // 设置帐号
                                HuaCache.setAccount(account);
                                // Account and token are saved before MainActivity starts, and the
                                // calling activity is finished last, after the main screen has
                                // been launched.
                                saveLoginInfo(account, token);
                                // 初始化消息提醒配置
                                initNotificationConfig();
                                // 启动成功页面
                                MainActivity.start(mContext, null);
                                // 关闭登录页面
                                mContext.finish();
                            }

                            @Override
                            public void onFailed(int code) {
                                onLoginDone();
                                // Every failure first toasts the message with the code appended;
                                // for example, code 302 shows the message followed by 302. Codes
                                // 302 and 404 then show the plain message a second time.
                                Toast.makeText(mContext, mContext.getString(R.string.login_failed) + code, Toast.LENGTH_SHORT).show();
                                if (code == 302 || code == 404) {
                                    Toast.makeText(mContext, R.string.login_failed, Toast.LENGTH_SHORT).show();
                                } else if (code == 415) {
                                    // On the first 415 the flag flips and login is called again
                                    // with the stored account and token. A second 415 opens
                                    // LoginActivity with no transition animation instead.
                                    if (!isFirstLogin415) {
                                        isFirstLogin415 = true;
                                        login(mAccount, mToken);
                                    } else {
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                        mContext.overridePendingTransition(0, 0);
                                    }
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {
                                // Exceptions only show a long toast; there is no retry and no
                                // navigation.
                                Toast.makeText(mContext, R.string.login_exception, Toast.LENGTH_LONG).show();
                                onLoginDone();
                            }
                        });
    }


    /**
     * 保存登录信息
     */
    private void saveLoginInfo(final String account, final String token) {
        // 保存帐号到本地
        Preferences.saveUserAccount(account);
        Preferences.saveImUserToken(token);

    }

    private void onLoginDone() {
        loginRequest = null;
    }

    /**
     * Applies the saved notification toggle and then the status bar configuration to NIMClient.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // When no status bar configuration has been saved, the one from HuaCache is used and
        // persisted, so later calls read it from UserPreferences.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = HuaCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }
}
