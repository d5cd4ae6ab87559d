// Stand-in for the NetEase IM SDK (nimlib): an IM account (and its token, which the in-memory log-in
// does not check).
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    private final String account;

    public LoginInfo(String account, String token) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
