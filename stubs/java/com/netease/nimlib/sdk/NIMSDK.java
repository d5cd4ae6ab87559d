// Stand-in for the NetEase IM SDK (nimlib): entry to the mix-push service.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushService;

public class NIMSDK {
    private static final MixPushService mixPushService = new MixPushService();

    public static MixPushService getMixPushService() {
        return mixPushService;
    }
}
