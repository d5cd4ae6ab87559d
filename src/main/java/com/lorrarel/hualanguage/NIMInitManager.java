package com.lorrarel.hualanguage;

/**
 * Called once in the main process after the UI kit is set up. There is nothing left for it to do:
 * the status bar config the user saved already reaches the SDK through the options of
 * NIMClient.init (NimSDKOptionConfig), also for an account that logs in automatically at start.
 */
public class NIMInitManager {

    private static final NIMInitManager instance = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return instance;
    }

    public void init(boolean register) {
    }
}
