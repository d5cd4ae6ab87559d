// Stand-in for the NetEase IM UI kit: whether the data of the log-in has been synced from the server.
// No server syncs anything here, so there is no state to reset.
package com.netease.nim.uikit.api.model.main;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    /** Back to "not synced", for the next log-in. */
    public void reset() {
    }
}
