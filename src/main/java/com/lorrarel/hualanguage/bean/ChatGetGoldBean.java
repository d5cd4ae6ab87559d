package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * Reply of a call charge request: a status code and a message.
 */
public class ChatGetGoldBean implements Serializable {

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
