// Stand-in for the NetEase IM UI kit: the kit's observer of withdrawn messages. No message is
// withdrawn here, and the chat screen does not show one, so a notice has nothing to change.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

public class NimMessageRevokeObserver implements Observer<RevokeMsgNotification> {

    @Override
    public void onEvent(RevokeMsgNotification notification) {
    }
}
