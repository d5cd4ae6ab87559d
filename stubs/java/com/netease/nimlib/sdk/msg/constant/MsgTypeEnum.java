// Stand-in for the NetEase IM SDK (nimlib): the kind of a message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    /** An empty message, which only names a session. */
    undef,
    text,
    image,
    /** The record of an audio or video call. */
    avchat,
    /** A message with an app-defined attachment. */
    custom
}
