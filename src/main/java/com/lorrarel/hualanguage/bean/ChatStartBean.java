package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * Reply to a call request. gold is the caller's balance as text, chattime the seconds the balance
 * allows, isrecord a flag and sign the call's signature, later sent with the connect and end requests.
 */
public class ChatStartBean implements Serializable {

    private int status;
    private String msg;
    private String gold;
    private int chattime;
    private int isrecord;
    private String sign;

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

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public int getChattime() {
        return chattime;
    }

    public void setChattime(int chattime) {
        this.chattime = chattime;
    }

    public int getIsrecord() {
        return isrecord;
    }

    public void setIsrecord(int isrecord) {
        this.isrecord = isrecord;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
