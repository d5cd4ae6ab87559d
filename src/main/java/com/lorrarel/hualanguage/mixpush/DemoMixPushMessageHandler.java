package com.lorrarel.hualanguage.mixpush;

import android.content.Context;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

/**
 * Handler of taps on notifications from third-party push services. The app leaves them to the
 * SDK, which opens the notification entrance (WelcomeActivity) with the payload, and
 * WelcomeActivity reads it there.
 */
public class DemoMixPushMessageHandler implements MixPushMessageHandler {

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        return false;
    }
}
