/*
 * Holds a reply whose payload is a list of plain strings, with status and msg beside it.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The ready-made messages one can send in a chat.
 */
public class SystemMsgListItemBean implements Serializable {

    private int status;
    private String msg;
    /**
     * This is null when it is never set. The given list is kept by reference, so edits to it show
     * through getList.
     */
    private List<String> list;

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

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
