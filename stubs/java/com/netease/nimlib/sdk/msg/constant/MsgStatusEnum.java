// Stand-in for the NetEase IM SDK (nimlib): where a message is on its way.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    /** Built, not yet handed over. */
    draft,
    sending,
    success,
    fail
}
