/*
 * Application subclass that initializes every SDK the app uses as the process starts.
 * attachBaseContext installs multidex first, then onCreate stores the static context and runs
 * initParams in a fixed order: the imaging SDK, logging, Realm, analytics and push, HuaCache, the
 * IM client, crash handling and the event bus. The IM UI kit, push handler and AV chat setup run
 * only in the main process. The load-state callbacks, the Traditional Chinese locale and the file
 * downloader are set up in every process. getContext exposes the stored application object.
 */
package com.lorrarel.hualanguage;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.kingja.loadsir.core.LoadSir;
import com.liulishuo.filedownloader.FileDownloader;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.config.preference.UserPreferences;
import com.lorrarel.hualanguage.mixpush.DemoMixPushMessageHandler;
import com.lorrarel.hualanguage.session.SessionHelper;
import com.lorrarel.hualanguage.ui.activity.WelcomeActivity;
import com.lorrarel.hualanguage.ui.uicallback.EmptyCallback;
import com.lorrarel.hualanguage.ui.uicallback.ErrorCallback;
import com.lorrarel.hualanguage.ui.uicallback.WelfareCenterAttentionCallback;
import com.lorrarel.hualanguage.utils.AppLocalizeHelper;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.crash.AppCrashHandler;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.zenmevik.miaomiao.R;

import io.realm.Realm;

import java.util.Locale;

import org.lasque.tusdk.core.TuSdk;

public class ProApplication extends Application {
    private final String TAG = "ProApplication";
    /**
     * Null until onCreate runs; holds the Application itself, which lives as long as the process.
     */
    private static Context mContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes from secondary dex files can load once
        // initialization starts.
        MultiDex.install(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initParams, so any code that calls getContext during SDK setup gets a
        // non-null value.
        mContext = this;
        initParams();
    }

    private void initParams() {
        TuSdk.enableDebugLog(true); // 是否为开发模式
        TuSdk.init(getApplicationContext(), "YOUR_TUSDK_APP_KEY"); // 初始化 SDK

        //依旧是logger日志打印
        final PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .methodCount(1)
                .methodOffset(1)
                .showThreadInfo(false)
                .tag("miaomiao")
                .build();
        // Returning true lets every priority and tag through, so this adapter filters nothing by
        // level or build type.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return true;
            }
        });

        Realm.init(this);

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "", UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");

        // Both outcomes are only logged through L.e; the device token is not stored anywhere in
        // this code.
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //token保存在 deviceToken中
                L.e("onSuccess --- --- deviceToken : " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                L.e("onSuccess --- --- s : " + s + " , s1 : " + s1);
            }
        });

        PushAgent.getInstance(this).onAppStart();

        // HuaCache receives its context before getLoginInfo is evaluated as the next call's
        // argument, since that method may write the account into HuaCache.
        HuaCache.setContext(this);
        // When getLoginInfo returns null, the client starts without a saved login.
        NIMClient.init(this, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));
        AppCrashHandler.getInstance(this);
        LiveEventBus
                .config()
                .lifecycleObserverAlwaysActive(true)
                .setContext(this);
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            // 注册自定义推送消息处理，这个是可选项
            NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());
            // This must run before initAVChatKit, because the user-info provider registered there
            // delegates to NimUIKit's provider.
            initUIKit();
            // 是否接收通知栏提醒
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            NIMInitManager.getInstance().init(true);
            initAVChatKit();
        }

        // These steps run in every process, not only in the main one.
        initLoadSir();
        initLocalize();
        FileDownloader.setupOnApplicationOnCreate(this);
    }

    private void initLocalize() {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // 繁体中文
        conf.locale = Locale.TAIWAN;
        res.updateConfiguration(conf, dm);
        AppLocalizeHelper.localizeRefreshView();
    }

    private void initAVChatKit() {
        AVChatOptions options = new AVChatOptions();
        // Activity that AV chat notifications lead back to.
        options.entranceActivity = WelcomeActivity.class;
        options.notificationIconRes = R.mipmap.ic_launcher_round;
        AVChatKit.init(options);

        // 设置用户相关资料提供者
        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                // Both kits then resolve account data and display names from the same sources.
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });

    }

    /**
     * 初始化云信UI模块
     */
    private void initUIKit() {
        // 初始化
        NimUIKit.init(this, buildUIKitOptions());
        // IM 会话窗口的定制初始化。
        SessionHelper.init();
    }

    /**
     * 配置 UI Kit 初始选项
     */
    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
        return options;
    }

    // 如果已经存在用户登录信息，返回LoginInfo，否则返回null即可
    private LoginInfo getLoginInfo() {
        // Both values come from saved preferences. TextUtils.isEmpty is true for null as well as
        // "", so a login is built only when the account and the token are both non-blank.
        String clientAccount = Preferences.getUserAccount();
        String token = Preferences.getImUserToken();
        if (!TextUtils.isEmpty(clientAccount) && !TextUtils.isEmpty(token)) {
            // Only the cached copy is lowercased: an account of "Alice" is stored in HuaCache as
            // "alice", while LoginInfo still receives "Alice".
            HuaCache.setAccount(clientAccount.toLowerCase());
            return new LoginInfo(clientAccount, token);
        } else {
            return null;
        }
    }

    private void initLoadSir() {
        // Registers the error, empty and attention state views on LoadSir's shared builder; commit
        // makes them the defaults for later LoadSir registrations.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new WelfareCenterAttentionCallback())
                .commit();

    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }

}
