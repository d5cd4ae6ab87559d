package com.lorrarel.hualanguage.utils;

import android.content.res.Configuration;

import com.lorrarel.hualanguage.ProApplication;

import java.util.Locale;

/**
 * Follows the app's own language (set by ProApplication over the device's) outside the resources.
 */
public class AppLocalizeHelper {

    /**
     * After the resources were given the app's locale, the default Locale is set to it too, so
     * that text formatted in code (dates, numbers) matches the views' strings.
     */
    public static void localizeRefreshView() {
        if (ProApplication.getContext() == null) {
            return;
        }
        Configuration conf = ProApplication.getContext().getResources().getConfiguration();
        if (conf.locale != null) {
            Locale.setDefault(conf.locale);
        }
    }
}
