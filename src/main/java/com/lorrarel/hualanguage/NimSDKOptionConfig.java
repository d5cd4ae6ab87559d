package com.lorrarel.hualanguage;

import android.content.Context;

import com.lorrarel.hualanguage.config.preference.UserPreferences;
import com.lorrarel.hualanguage.ui.activity.WelcomeActivity;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.zenmevik.miaomiao.R;

import java.io.File;

/**
 * Options of the IM SDK: where it keeps its files and how its notifications look.
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        // 配置保存图片，文件，log等数据的目录
        options.sdkStorageRootPath = getAppCacheDir(context);
        // 配置状态栏通知：用户保存过的设置优先，否则用默认设置
        options.statusBarNotificationConfig = loadStatusBarNotificationConfig();
        return options;
    }

    /**
     * The IM cache folder: "nim" in the app's external cache folder, or in its internal one when no
     * external storage is mounted.
     */
    public static String getAppCacheDir(Context context) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        return root.getAbsolutePath() + "/nim";
    }

    /**
     * The default config, which a tap on a notification opens the welcome screen with, is kept in
     * HuaCache. Needs HuaCache.setContext first, as UserPreferences reads from it.
     */
    private static StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = WelcomeActivity.class;
        config.notificationSmallIconId = R.mipmap.ic_launcher_round;
        HuaCache.setNotificationConfig(config);

        StatusBarNotificationConfig userConfig = UserPreferences.getStatusConfig();
        return userConfig != null ? userConfig : config;
    }
}
