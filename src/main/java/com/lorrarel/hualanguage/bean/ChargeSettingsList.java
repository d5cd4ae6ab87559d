/*
 * Serializable charge option with name, description, gold and selected values, plus helpers that
 * read a selection through a SharedPreferences wrapper opened with the name userInfo.
 */
package com.lorrarel.hualanguage.bean;

import android.content.Context;

import com.lorrarel.hualanguage.config.preference.SharedPreferencesUtilities;

import java.io.Serializable;

public class ChargeSettingsList implements Serializable {

    private String name;
    private String desc;
    private String gold;
    /**
     * An int with no range enforced by the setter.
     */
    private int selected;

    Context thisContext;
    SharedPreferencesUtilities utilities;


    /**
     * Must run before getSelectedItem, because utilities is assigned only here and is null until
     * then.
     */
    public void initSP(Context context) {

        this.thisContext = context;
        utilities = SharedPreferencesUtilities.getInstance(thisContext, "userInfo").initSP();

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }


    /**
     * Reads the value stored under keyDW through the wrapper.
     */
    public String getSelectedItem(String keyDW) {
        return utilities.getValueFromSp(keyDW);
    }

    public void setSelectedItem(String item, String keyDW) {

        utilities.setValueToSp("selectedItem", keyDW);

    }
}
