// Stand-in for the NetEase IM SDK (nimlib): a chat message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    String getSessionId();

    String getFromAccount();

    MsgAttachment getAttachment();
}
