// Stand-in for the NetEase IM SDK (nimlib): the payload of a message that is not plain text.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
