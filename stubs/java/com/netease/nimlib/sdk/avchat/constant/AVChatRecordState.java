// Stand-in for the NetEase IM SDK (nimlib): how a call ended, as its record in the chat says.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Success,
    Missed
}
