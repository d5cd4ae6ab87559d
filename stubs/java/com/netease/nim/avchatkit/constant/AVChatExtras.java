// Stand-in for the NetEase AV chat kit: intent extras of the call screens.
package com.netease.nim.avchatkit.constant;

public class AVChatExtras {
    /** Set on the intent of a tap on a call notification. */
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
}
