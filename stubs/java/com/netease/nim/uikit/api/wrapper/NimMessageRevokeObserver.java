// Stand-in for the NetEase IM UI kit: the kit's observer of withdrawn messages. No message is
// withdrawn here, and the chat screen does not show one yet, so a notice is only kept.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

public class NimMessageRevokeObserver implements Observer<RevokeMsgNotification> {
    private transient RevokeMsgNotification lastNotification;

    @Override
    public void onEvent(RevokeMsgNotification notification) {
        lastNotification = notification;
    }
}
