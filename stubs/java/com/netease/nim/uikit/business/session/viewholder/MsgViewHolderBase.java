// Stand-in for the NetEase IM UI kit: base of the app's chat items. The kit's chat list makes one
// for each message whose attachment (or tip) the app registered it for, and shows its content.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {

    protected final IMMessage message;

    protected MsgViewHolderBase(IMMessage message) {
        this.message = message;
    }

    /** What the list shows for the message. */
    public abstract String getContent(Context context);
}
