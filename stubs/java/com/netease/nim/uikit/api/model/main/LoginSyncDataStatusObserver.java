// Stand-in for the NetEase IM UI kit: whether the data of the log-in has been synced from the server.
package com.netease.nim.uikit.api.model.main;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    private boolean syncCompleted;

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    /** Back to "not synced", for the next log-in. */
    public void reset() {
        syncCompleted = false;
    }
}
