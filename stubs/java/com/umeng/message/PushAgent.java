// Stand-in for the Umeng push SDK. No push server can be reached here, so no device token is ever
// given: the register callback is never answered.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent instance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
    }

    public void onAppStart() {
    }
}
