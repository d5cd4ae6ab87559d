package com.lorrarel.hualanguage.session.viewholder;

import android.content.Context;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenmevik.miaomiao.R;

/**
 * Chat item of a call record (AVChatAttachment) message. SessionHelper registers it with the UI kit, whose chat screen makes
 * one for each such message it shows: the kind of call and, when it was answered, its length.
 */
public class MsgViewHolderAVChat extends MsgViewHolderBase {

    public MsgViewHolderAVChat(IMMessage message) {
        super(message);
    }

    @Override
    public String getContent(Context context) {
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        String kind = context.getString(attachment.getType() == AVChatType.VIDEO ? R.string.app_video_phone : R.string.app_voice_phone);
        if (attachment.getState() == AVChatRecordState.Success) {
            return kind + " " + TimeUtil.secToTime(attachment.getDuration());
        }
        return kind;
    }
}
