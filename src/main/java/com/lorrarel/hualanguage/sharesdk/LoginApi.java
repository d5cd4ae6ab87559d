package com.lorrarel.hualanguage.sharesdk;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Logs in through a third-party platform: setPlatform first, then login. The listener gets the
 * platform account once the platform hands back the user's data.
 */
public class LoginApi {

    private String platform;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void login(Context context, final OnLoginListener listener) {
        final Platform plat = ShareSDK.getPlatform(platform);
        if (plat == null) {
            listener.onThirdLoginError("Unknown platform: " + platform);
            return;
        }
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // Only the user data request ends the log-in.
                if (action == Platform.ACTION_USER_INFOR) {
                    listener.onThirdLoginComplete(platform.getName(), platform.getDb());
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                listener.onThirdLoginError(String.valueOf(t.getMessage()));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                listener.onThirdLoginError("Cancelled");
            }
        });
        // Authorizes if needed, then asks for the user's own data.
        plat.showUser(null);
    }
}
