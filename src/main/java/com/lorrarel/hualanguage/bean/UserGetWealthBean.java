package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * Reply of the wealth query made from a chat: a status code and a message.
 */
public class UserGetWealthBean implements Serializable {

    private int status;
    private String msg;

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
}
