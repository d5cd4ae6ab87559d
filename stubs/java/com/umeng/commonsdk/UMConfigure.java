// Stand-in for the Umeng common SDK. No analytics or push server is reached, so the configuration has
// nothing to act on and is not kept.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context appContext, String key, String channelName, int type, String secret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
