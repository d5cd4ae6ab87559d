/*
 * One code and its name, stored as text in two plain fields; nothing here checks that they belong
 * together.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * One city and its code.
 */
public class CityBean implements Serializable {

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
