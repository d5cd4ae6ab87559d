/*
 * Holds one reply of the record list: a status code, a message and the records, each in a plain
 * field with a getter and setter and no logic of its own.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of gold or points records, shared by the gold and the points lists.
 */
public class AccountGoldOrIntegralListBean implements Serializable {

    /**
     * An int, so it reads 0 until set; a reply that leaves it out cannot be told from one that
     * sends 0.
     */
    private int status;
    private String msg;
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

    /**
     * Returns the stored list itself, not a copy, and null when none was set, so a caller that
     * adds or removes records changes this bean too.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One record. price is kept as text, so a fractional amount shows as sent.
     */
    public static class ListBean implements Serializable {

        /**
         * Kept as text and never parsed here, so whatever time format the reply uses passes
         * through unchanged.
         */
        private String ctime;
        private String desc;
        private String desc2;
        private String price;
        /**
         * Text here, unlike the int type of a banner, so compare it as a string with equals.
         */
        private String type;

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc2() {
            return desc2;
        }

        public void setDesc2(String desc2) {
            this.desc2 = desc2;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
