// Stand-in for the NetEase IM SDK (nimlib): reads the payload that an FCM notification put in the
// intent that opened the app.
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

public class MixPushService {
    /** The intent extra under which an FCM notification carries its payload. */
    public static final String EXTRA_FCM_PAYLOAD = "nim_fcm_payload";

    public boolean isFCMIntent(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_FCM_PAYLOAD);
    }

    public String parseFCMPayload(Intent intent) {
        return intent.getStringExtra(EXTRA_FCM_PAYLOAD);
    }
}
