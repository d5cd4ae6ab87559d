// Stand-in for the NetEase IM SDK (nimlib): registration of message observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

public interface MsgServiceObserve {
    /**
     * @param register true to add the observer, false to remove it
     */
    void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register);

    /** Told of each message sent, whenever its status changes. */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);
}
