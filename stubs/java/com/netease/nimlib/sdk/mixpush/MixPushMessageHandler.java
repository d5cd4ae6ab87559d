// Stand-in for the NetEase IM SDK (nimlib): the app's handler of taps on third-party push notifications.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    /**
     * @return true when the app opened the screen itself, false to leave it to the SDK
     */
    boolean onNotificationClicked(Context context, Map<String, String> payload);
}
