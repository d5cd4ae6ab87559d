/*
 * Carries a registration-check reply as plain get/set pairs: a status code, a message, and the
 * answer in isRegister.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * Whether a third-party account is registered: isRegister is "true" or "false".
 */
public class UserIsRegisterBean implements Serializable {

    private int status;
    private String msg;
    /**
     * Kept as text rather than boolean, so test it with "true".equals(...), which also reads a
     * null (absent) value as not registered.
     */
    private String isRegister;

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

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }
}
