package com.lorrarel.hualanguage.bean.user;

import java.io.Serializable;

/**
 * Reply of log-in, registration, third-party log-in and the summary request: the session token and
 * the user's record, stored as it comes in the local database.
 */
public class UserLoginBean implements Serializable {

    private int status;
    private String msg;
    private String token;
    private UserInfoModel user;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoModel getUser() {
        return user;
    }

    public void setUser(UserInfoModel user) {
        this.user = user;
    }
}
