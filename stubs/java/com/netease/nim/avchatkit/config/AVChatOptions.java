// Stand-in for the NetEase AV chat kit: its options.
package com.netease.nim.avchatkit.config;

import android.app.Activity;

public class AVChatOptions {
    /** The screen a tap on a call notification opens. */
    public Class<? extends Activity> entranceActivity;
    public int notificationIconRes;
}
