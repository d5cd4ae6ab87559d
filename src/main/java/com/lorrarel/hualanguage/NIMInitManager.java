package com.lorrarel.hualanguage;

import com.lorrarel.hualanguage.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * Runs once in the main process after the UI kit is set up. An account that logs in automatically
 * at start never passes through LoginController, so the status bar config the user saved is applied
 * here.
 */
public class NIMInitManager {

    private static final NIMInitManager instance = new NIMInitManager();

    private boolean registered;

    public static NIMInitManager getInstance() {
        return instance;
    }

    /**
     * @param register true at start; false undoes nothing but the flag
     */
    public void init(boolean register) {
        registered = register;
        if (register) {
            StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
            if (config != null) {
                NIMClient.updateStatusBarNotificationConfig(config);
            }
        }
    }
}
