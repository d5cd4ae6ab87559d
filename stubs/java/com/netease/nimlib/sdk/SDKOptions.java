// Stand-in for the NetEase IM SDK (nimlib): the options NIMClient.init is given.
package com.netease.nimlib.sdk;

public class SDKOptions {
    /** Where the SDK keeps its files. */
    public String sdkStorageRootPath;
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
