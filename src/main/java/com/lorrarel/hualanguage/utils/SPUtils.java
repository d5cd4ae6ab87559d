/*
 * Returns the string stored under key in the private "share_data" preferences of the application
 * context, or defaultValue when none is stored.
 */
package com.lorrarel.hualanguage.utils;

import android.content.Context;

import com.lorrarel.hualanguage.ProApplication;

/**
 * Reads a string from the app's "share_data" preferences.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    public static String get(String key, String defaultValue) {
        return ProApplication.getContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }
}
