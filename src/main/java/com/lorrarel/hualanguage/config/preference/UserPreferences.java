/*
 * Reads and writes the user's notification settings in one private preferences file. The toggle is
 * a plain boolean. The status bar config is turned into a JSON string holding ring, vibrate, the
 * small icon id and the entrance activity's class name, and getStatusConfig turns it back by
 * building a fresh config from those keys. Both paths open the file through HuaCache.getContext(),
 * so that context must be available before any call.
 */
package com.lorrarel.hualanguage.config.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lorrarel.hualanguage.HuaCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's message notification settings, kept in the "UserPreferences" file through
 * HuaCache.getContext(). Notifications are on until the user turns them off.
 */
public class UserPreferences {
    private static final String KEY_SB_NOTIFY_TOGGLE = "sb_notify_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_SB_NOTIFY_TOGGLE, true);
    }

    /**
     * @return the config saved by setStatusConfig, or null when none was saved
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Only the keys written by setStatusConfig are read back; every other field keeps the
        // default of a new StatusBarNotificationConfig.
        JSONObject object = JSONObject.parseObject(json);
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // getBooleanValue and getIntValue give false and 0 for a missing key, so a partial JSON
        // still yields a config.
        config.ring = object.getBooleanValue("ring");
        config.vibrate = object.getBooleanValue("vibrate");
        config.notificationSmallIconId = object.getIntValue("notificationSmallIconId");
        String entrance = object.getString("notificationEntrance");
        if (!TextUtils.isEmpty(entrance)) {
            try {
                // asSubclass makes a stored name that is not an Activity fail with
                // ClassCastException, which is caught below.
                config.notificationEntrance = Class.forName(entrance).asSubclass(Activity.class);
            } catch (ClassNotFoundException | ClassCastException e) {
                // A screen that no longer exists: a tap on a notification opens the default one.
                config.notificationEntrance = null;
            }
        }
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        JSONObject object = new JSONObject();
        object.put("ring", config.ring);
        object.put("vibrate", config.vibrate);
        object.put("notificationSmallIconId", config.notificationSmallIconId);
        // Left out when null, so getStatusConfig finds no entrance and leaves the field unset.
        if (config.notificationEntrance != null) {
            object.put("notificationEntrance", config.notificationEntrance.getName());
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, object.toJSONString());
        // commit saves before it returns, on the caller's thread, so a read right after it sees
        // the new config.
        editor.commit();
    }

    static SharedPreferences getSharedPreferences() {
        return HuaCache.getContext().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE);
    }
}
