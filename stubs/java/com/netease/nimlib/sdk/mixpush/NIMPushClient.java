// Stand-in for the NetEase IM SDK (nimlib): keeps the app's push message handler. No push service
// reaches this device, so the handler is only kept.
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {
    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
        handler = messageHandler;
    }
}
