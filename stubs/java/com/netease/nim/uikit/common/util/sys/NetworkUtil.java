// Stand-in for the NetEase IM UI kit: whether a network is connected, as the app's own NetworkUtil
// reads it from the platform.
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;

public class NetworkUtil {
    public static boolean isNetAvailable(Context context) {
        return com.lorrarel.hualanguage.utils.NetworkUtil.isNetworkAvailable(context);
    }
}
