// Stand-in for the NetEase AV chat kit: the notification of a call going on. No call goes on here,
// so there is nothing to notify.
package com.netease.nim.avchatkit.notification;

import android.content.Context;

public class AVChatNotification {

    public AVChatNotification(Context context) {
    }

    public void init() {
    }
}
