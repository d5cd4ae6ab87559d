package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * Reply of an order: data is the payment payload as text (a JSON object for WeChat).
 */
public class PaymentCommitBean implements Serializable {

    private int status;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
