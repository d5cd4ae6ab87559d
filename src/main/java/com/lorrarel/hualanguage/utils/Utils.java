package com.lorrarel.hualanguage.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Phone and app facts sent with log-in and registration. The ids are the same as ToolUtils
 * gives.
 */
public class Utils {

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The Android version, e.g. "9".
     */
    public static String getPhoneVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getIMEI(Context context) {
        return ToolUtils.getIMEI(context);
    }

    public static String getIMSI(Context context) {
        return ToolUtils.getIMSI(context);
    }

    /**
     * How long ago a user was last seen.
     */
    public static class OnlineTime {
        private static final long MINUTE = 60 * 1000L;
        private static final long HOUR = 60 * MINUTE;
        private static final long DAY = 24 * HOUR;

        /**
         * @param time a Unix time in seconds (or milliseconds), or "yyyy-MM-dd HH:mm:ss"
         * @return 刚刚, N分钟前, N小时前, N天前, or the date after 30 days; an unreadable time is
         * returned as it came
         */
        public static String getTimeExpend(String time) {
            if (TextUtils.isEmpty(time)) {
                return "";
            }
            long millis = parse(time.trim());
            if (millis <= 0) {
                return time;
            }
            long expend = System.currentTimeMillis() - millis;
            if (expend < MINUTE) {
                return "刚刚";
            } else if (expend < HOUR) {
                return expend / MINUTE + "分钟前";
            } else if (expend < DAY) {
                return expend / HOUR + "小时前";
            } else if (expend < 30 * DAY) {
                return expend / DAY + "天前";
            }
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
        }

        private static long parse(String time) {
            if (time.matches("\\d+")) {
                long value = Long.parseLong(time);
                // 13 digits are milliseconds, fewer are seconds.
                return time.length() >= 13 ? value : value * 1000L;
            }
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
                return date == null ? 0 : date.getTime();
            } catch (ParseException e) {
                return 0;
            }
        }
    }
}
