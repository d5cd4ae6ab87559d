// Stand-in for TuSDK, as far as the app's own code calls it: keeps the context and app key it is
// started with. No filter engine is loaded.
package org.lasque.tusdk.core;

import android.content.Context;

import java.io.File;

public class TuSdk {
    private static Context appContext;
    private static String appKey;
    private static boolean debugLog;

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public static void init(Context context, String key) {
        appContext = context.getApplicationContext();
        appKey = key;
    }

    public static File getAppTempPath() {
        return appContext == null ? null : appContext.getCacheDir();
    }

    static Context getAppContext() {
        return appContext;
    }
}
