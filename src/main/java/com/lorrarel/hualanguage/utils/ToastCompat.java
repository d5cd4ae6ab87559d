package com.lorrarel.hualanguage.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast maker for the base screens, which pass the application context.
 */
public class ToastCompat {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
