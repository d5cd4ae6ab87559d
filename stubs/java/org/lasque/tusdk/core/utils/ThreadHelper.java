// Stand-in for TuSDK's thread helper: posts to the main thread, or runs on a new thread.
package org.lasque.tusdk.core.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runThread(Runnable runnable) {
        new Thread(runnable).start();
    }
}
