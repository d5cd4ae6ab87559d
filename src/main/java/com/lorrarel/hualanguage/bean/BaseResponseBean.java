package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * Reply of the purchase check. The screens show its message and read nothing else.
 */
public class BaseResponseBean implements Serializable {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
