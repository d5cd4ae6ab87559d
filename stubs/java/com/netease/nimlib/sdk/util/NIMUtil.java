// Stand-in for the NetEase IM SDK (nimlib): process helpers. The app runs in one process here.
package com.netease.nimlib.sdk.util;

import android.content.Context;

public class NIMUtil {
    public static boolean isMainProcess(Context context) {
        return true;
    }
}
