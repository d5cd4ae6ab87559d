package com.lorrarel.hualanguage.sharesdk;

import cn.sharesdk.framework.PlatformDb;

/**
 * Result of a QQ or WeChat log-in through LoginApi.
 */
public interface OnLoginListener {

    /**
     * @param type the platform name, QQ.NAME or Wechat.NAME
     * @param db   the platform account: user id, name, icon, gender and the other values by key
     */
    void onThirdLoginComplete(String type, PlatformDb db);

    void onThirdLoginError(String text);
}
