// Stand-in for the NetEase IM SDK (nimlib): the record of a call, carried by a chat message. There is
// no call service here and the call stand-in writes no record, so none is ever made: the class is the
// type the app's chat items and recent-list digest read.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class AVChatAttachment implements MsgAttachment {

    public abstract AVChatType getType();

    public abstract AVChatRecordState getState();

    /** Length of the call in seconds. */
    public abstract int getDuration();
}
