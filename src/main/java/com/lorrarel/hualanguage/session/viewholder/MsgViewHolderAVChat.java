package com.lorrarel.hualanguage.session.viewholder;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Chat item of a call record (AVChatAttachment) message. SessionHelper registers it with the UI kit, whose chat screen makes
 * one for each such message it shows.
 */
public class MsgViewHolderAVChat {

    private final IMMessage message;

    public MsgViewHolderAVChat(IMMessage message) {
        this.message = message;
    }
}
