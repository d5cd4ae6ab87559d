package com.lorrarel.hualanguage.utils;

import android.text.TextUtils;

/**
 * Tells whether the phone runs Xiaomi's MIUI, whose pickers and permission pages differ.
 */
public class MIUIUtils {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * MIUI sets the system property ro.miui.ui.version.name.
     */
    public static boolean isMIUI() {
        return !TextUtils.isEmpty(DeviceUtils.getSystemProperty(KEY_MIUI_VERSION_NAME));
    }
}
