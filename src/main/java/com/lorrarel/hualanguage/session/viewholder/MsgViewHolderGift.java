package com.lorrarel.hualanguage.session.viewholder;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Chat item of a gift (GiftAttachment) message. SessionHelper registers it with the UI kit, whose chat screen makes
 * one for each such message it shows.
 */
public class MsgViewHolderGift {

    private final IMMessage message;

    public MsgViewHolderGift(IMMessage message) {
        this.message = message;
    }
}
