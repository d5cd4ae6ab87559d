// Stand-in for the NetEase IM UI kit: the message list of a chat screen. It keeps the messages sent
// from the screen; it draws nothing yet.
package com.netease.nim.uikit.business.session.module.list;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanelEx {
    private final List<IMMessage> items = new ArrayList<>();

    public void onMsgSend(IMMessage message) {
        items.add(message);
    }
}
