// Stand-in for the NetEase IM SDK (nimlib): a chat message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    /** The id that tells this message from every other one. */
    String getUuid();

    String getSessionId();

    String getFromAccount();

    MsgTypeEnum getMsgType();

    /** The text of a text message. */
    String getContent();

    MsgAttachment getAttachment();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);
}
