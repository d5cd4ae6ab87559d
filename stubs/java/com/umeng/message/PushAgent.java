// Stand-in for the Umeng push SDK. No push server can be reached here, so no device token is ever
// given: the register callback is kept and never answered.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private IUmengRegisterCallback registerCallback;
    private boolean appStarted;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        registerCallback = callback;
    }

    public void onAppStart() {
        appStarted = true;
    }
}
