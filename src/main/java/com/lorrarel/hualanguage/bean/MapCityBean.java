/*
 * Holds a reply whose cities are grouped in a map from string keys to city lists, with status and
 * msg beside it.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The cities of every province, keyed by "$" followed by the province code.
 */
public class MapCityBean implements Serializable {

    private int status;
    private String msg;
    /**
     * This stays null until it is set. getList().get(key) returns null for a key that is not
     * present, so a look-up needs a null check.
     */
    private Map<String, List<CityBean>> list;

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

    public Map<String, List<CityBean>> getList() {
        return list;
    }

    public void setList(Map<String, List<CityBean>> list) {
        this.list = list;
    }
}
