// Stand-in for the NetEase IM SDK (nimlib): what is known of an IM user.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getName();
}
