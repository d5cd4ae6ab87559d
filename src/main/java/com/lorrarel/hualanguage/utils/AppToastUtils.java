package com.lorrarel.hualanguage.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lorrarel.hualanguage.ProApplication;

/**
 * Toasts with the application context. Callers include OkHttp interceptors, so the toast is always
 * shown from the main thread.
 */
public class AppToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(ProApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ProApplication.getContext(), msg, duration).show();
            }
        });
    }
}
