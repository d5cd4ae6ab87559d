/*
 * Holds a reply listing call prices. Each entry keeps its values as text, plus an int selected
 * flag set by the reply.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The prices one can set for a call. gold is the value sent back; integral is what the callee earns.
 */
public class UserChargeBean implements Serializable {

    private int status;
    private String msg;
    /**
     * This stays null until setList runs, and the list is kept by reference.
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
     * One price; selected is 1 for the price now set.
     */
    public static class ListBean implements Serializable {

        private String name;
        private String desc;
        /**
         * This is text, not a number. Sending it back as received keeps its formatting; parse it
         * before any arithmetic.
         */
        private String gold;
        private String integral;
        /**
         * This is an int that defaults to 0. The class does not enforce that exactly one entry has
         * 1, so the list may have none or several selected, and a reader choosing the current
         * price should handle both cases.
         */
        private int selected;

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

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
