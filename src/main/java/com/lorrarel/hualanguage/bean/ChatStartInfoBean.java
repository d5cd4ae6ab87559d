/*
 * Serializable pair of strings, isrecord and sign, with plain accessors; each stays null until
 * set.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

public class ChatStartInfoBean implements Serializable {
    private String isrecord;
    private String sign;

    public String getIsrecord() {
        return isrecord;
    }

    public void setIsrecord(String isrecord) {
        this.isrecord = isrecord;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
