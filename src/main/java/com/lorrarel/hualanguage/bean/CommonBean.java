package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * Reply that carries only a status code and a message. status is 0 until set, msg stays null.
 */
public class CommonBean implements Serializable {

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
