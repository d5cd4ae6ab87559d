// Stand-in for TuSDK, as far as the app's own code calls it: keeps the context it is started with. No
// filter engine is loaded, so the app key and the debug log have nothing to act on.
package org.lasque.tusdk.core;

import android.content.Context;

import java.io.File;

public class TuSdk {
    private static Context appContext;

    public static void enableDebugLog(boolean enable) {
    }

    public static void init(Context context, String key) {
        appContext = context.getApplicationContext();
    }

    public static File getAppTempPath() {
        return appContext == null ? null : appContext.getCacheDir();
    }

    static Context getAppContext() {
        return appContext;
    }
}
