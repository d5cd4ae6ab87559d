// Stand-in for the NetEase IM SDK (nimlib): registration of the app's push message handler. No push
// service reaches this device, so the handler is never called and is not kept.
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
    }
}
