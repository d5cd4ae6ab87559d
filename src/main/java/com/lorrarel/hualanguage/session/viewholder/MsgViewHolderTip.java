package com.lorrarel.hualanguage.session.viewholder;

import android.content.Context;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Chat item of a tip message. SessionHelper registers it with the UI kit, whose chat screen makes
 * one for each such message it shows: the tip's text.
 */
public class MsgViewHolderTip extends MsgViewHolderBase {

    public MsgViewHolderTip(IMMessage message) {
        super(message);
    }

    @Override
    public String getContent(Context context) {
        return message.getContent();
    }
}
