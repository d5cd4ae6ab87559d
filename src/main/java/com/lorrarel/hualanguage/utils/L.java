package com.lorrarel.hualanguage.utils;

import com.orhanobut.logger.Logger;

/**
 * Log helpers over the Logger that ProApplication configures (tag "miaomiao").
 */
public class L {

    public static void e(String msg) {
        Logger.e(String.valueOf(msg));
    }

    public static void i(String msg) {
        Logger.i(String.valueOf(msg));
    }
}
