// Stand-in for the NetEase IM SDK (nimlib): builds messages that hold their session, kind, content
// and attachment.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.UUID;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new Message(sessionId, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return new Message(sessionId, MsgTypeEnum.image, null, new ImageAttachment(file, displayName));
    }

    /**
     * The attachment is kept as its JSON and read back through the parser the app registered, as
     * the SDK carries it; null when no parser reads it.
     */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new Message(sessionId, MsgTypeEnum.custom, null, NIMClient.parseAttachment(attachment.toJson(true)));
    }

    /**
     * A message with no content, which only names a session (nothing reads its time here).
     */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new Message(sessionId, MsgTypeEnum.undef, null, null);
    }

    private static class Message implements IMMessage {
        private final String uuid = UUID.randomUUID().toString();
        private final String sessionId;
        private final MsgTypeEnum msgType;
        private final String content;
        private final MsgAttachment attachment;
        /** The account logged in when the message was built: its sender. */
        private final String fromAccount;
        private MsgStatusEnum status = MsgStatusEnum.draft;

        Message(String sessionId, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.msgType = msgType;
            this.content = content;
            this.attachment = attachment;
            this.fromAccount = NIMClient.getCurrentAccount();
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public MsgStatusEnum getStatus() {
            return status;
        }

        @Override
        public void setStatus(MsgStatusEnum status) {
            this.status = status;
        }
    }
}
