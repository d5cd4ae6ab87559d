// Stand-in for the NetEase IM SDK (nimlib): sending messages. NIMClient hands out an in-memory one.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgService {
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    void sendMessage(IMMessage message, boolean resend);
}
