// Stand-in for the NetEase IM SDK (nimlib): builds messages that hold what they were built from.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new Message(sessionId, sessionType, MsgTypeEnum.text, text, null, null, System.currentTimeMillis());
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return new Message(sessionId, sessionType, MsgTypeEnum.image, displayName, file, null, System.currentTimeMillis());
    }

    /**
     * A message with no content, which only names a session and a time.
     */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new Message(sessionId, sessionType, MsgTypeEnum.undef, null, null, null, time);
    }

    private static class Message implements IMMessage {
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final MsgTypeEnum msgType;
        private final String content;
        private final File file;
        private final MsgAttachment attachment;
        private final long time;
        /** The account logged in when the message was built: its sender. */
        private final String fromAccount;

        Message(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
                File file, MsgAttachment attachment, long time) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.msgType = msgType;
            this.content = content;
            this.file = file;
            this.attachment = attachment;
            this.time = time;
            this.fromAccount = NIMClient.getCurrentAccount();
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
        public MsgAttachment getAttachment() {
            return attachment;
        }
    }
}
