/*
 * Reports whether the active network is connected; a missing service, no active network or an
 * unconnected one each give false.
 */
package com.lorrarel.hualanguage.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state from the ConnectivityManager.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        // The application context is used, so the passed activity is not held.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
