package com.lorrarel.hualanguage.session.viewholder;

import android.content.Context;

import com.netease.nim.uikit.api.model.extension.GiftAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenmevik.miaomiao.R;

/**
 * Chat item of a gift (GiftAttachment) message. SessionHelper registers it with the UI kit, whose chat screen makes
 * one for each such message it shows: the gift's name, how many, and the gold they cost.
 */
public class MsgViewHolderGift extends MsgViewHolderBase {

    public MsgViewHolderGift(IMMessage message) {
        super(message);
    }

    @Override
    public String getContent(Context context) {
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        return context.getString(R.string.chat_gift_message, attachment.getGiftName(), attachment.getCount(),
                attachment.getGold());
    }
}
