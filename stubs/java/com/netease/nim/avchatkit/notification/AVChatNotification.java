// Stand-in for the NetEase AV chat kit: the notification of a call going on. No call goes on here,
// so it only gets hold of the notification manager.
package com.netease.nim.avchatkit.notification;

import android.app.NotificationManager;
import android.content.Context;

public class AVChatNotification {
    private final Context context;
    private NotificationManager notificationManager;

    public AVChatNotification(Context context) {
        this.context = context;
    }

    public void init() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
