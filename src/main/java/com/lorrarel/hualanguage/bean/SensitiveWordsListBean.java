/*
 * Holds a reply whose payload is a bare list of strings, with status and msg beside it.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The filtered words. The reply is stored whole as JSON.
 */
public class SensitiveWordsListBean implements Serializable {

    private int status;
    private String msg;
    /**
     * This is null when it is never set. The entries are plain strings with no further structure,
     * so matching text against them is left to the caller.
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
