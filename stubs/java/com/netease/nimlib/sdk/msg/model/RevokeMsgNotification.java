// Stand-in for the NetEase IM SDK (nimlib): the notice that a message was withdrawn.
package com.netease.nimlib.sdk.msg.model;

public interface RevokeMsgNotification {
}
