/*
 * Holds a reply listing provinces as code and name pairs, with status and msg beside the list.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The provinces.
 */
public class MapProvinceBean implements Serializable {

    private int status;
    private String msg;
    /**
     * This stays null until setList runs, and the list that is set is kept by reference, not
     * copied.
     */
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One province and its code.
     */
    public static class ListBean implements Serializable {

        /**
         * This is held as text. Nothing here keeps a code unique across the list or ties it to the
         * name, so a look-up by code returns whichever entry the caller finds first.
         */
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
