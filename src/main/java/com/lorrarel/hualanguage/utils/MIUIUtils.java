package com.lorrarel.hualanguage.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells whether the phone runs Xiaomi's MIUI, whose pickers and permission pages differ.
 */
public class MIUIUtils {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * MIUI sets the system property ro.miui.ui.version.name.
     */
    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
