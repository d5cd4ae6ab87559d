// Stand-in for the NetEase IM SDK (nimlib): sending messages. NIMClient hands out an in-memory one.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgService {
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    void sendMessage(IMMessage message, boolean resend);

    /** The messages of a session, oldest first. */
    List<IMMessage> queryMessageList(String account, SessionTypeEnum sessionType);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);
}
