/*
 * Holds one reply with the customer service contacts, in plain fields with getters and setters and
 * no logic.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The customer service contacts.
 */
public class ContactKefuBean implements Serializable {

    private int status;
    private String msg;
    private List<KefuBean> kefu;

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
     * Returns the stored list itself and null when unset, so loop over it only after a null check.
     */
    public List<KefuBean> getKefu() {
        return kefu;
    }

    public void setKefu(List<KefuBean> kefu) {
        this.kefu = kefu;
    }

    /**
     * One contact; type 1 is QQ, 2 WeChat.
     */
    public static class KefuBean implements Serializable {

        /**
         * 0 until set, which is neither 1 nor 2, so a contact without a type matches no kind.
         */
        private int type;
        /**
         * Kept as text, so a number-like account keeps any leading zeros.
         */
        private String account;
        private String name;
        /**
         * Free text beside account and name; nothing here limits its length or format.
         */
        private String content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
