package com.lorrarel.hualanguage;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * Process-wide cache: the application context, the IM account logged in and the default status bar
 * notification config. clear() forgets the account on log-out.
 */
public class HuaCache {

    private static Context context;

    private static String account;

    /**
     * The app's default notification config, set when the IM SDK options are built.
     */
    private static StatusBarNotificationConfig notificationConfig;

    public static void clear() {
        account = null;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        HuaCache.account = account;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        HuaCache.context = context;
    }

    /**
     * The welcome screen reports here when it hands over to the main screen (true) and when it is
     * destroyed (false); nothing in the app reads it.
     */
    public static void setMainTaskLaunching(boolean mainTaskLaunching) {
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        HuaCache.notificationConfig = notificationConfig;
    }
}
