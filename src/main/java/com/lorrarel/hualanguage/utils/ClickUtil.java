package com.lorrarel.hualanguage.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Guard against fast repeated clicks: a second click on the same view id within the interval is
 * reported as a fast double click, so the caller drops it. A click on another id is never fast.
 */
public class ClickUtil {

    /**
     * 快速点击间隔——350毫秒, as in the other click guards of the app
     */
    private static final long FAST_CLICK_INTERVAL = 350;

    private static long lastClickTime = -1;
    private static int lastClickId = View.NO_ID;

    /**
     * For callers without a view id: repeated calls within the interval are fast.
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(View.NO_ID);
    }

    /**
     * Every call is stamped, so taps on one id at 0, 200 and 400 ms let only the first through.
     */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime >= 0 && viewId == lastClickId && now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        lastClickId = viewId;
        return fast;
    }
}
