/*
 * Holds a reply with a list of photo entries. Every entry field is text and has a setter, so a
 * screen can change an entry in place after the reply is read.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's photos. An unset list stays null, not empty.
 */
public class PhotoGetListBean implements Serializable {

    private int status;
    private String msg;
    /**
     * setList keeps the given list by reference. An entry changed through getList().get(i) is
     * therefore the same object the list holds.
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
     * One photo. type "1" is a free photo; status "3" marks a locked one and becomes "0" once
     * unlocked on this device.
     */
    public static class ListBean implements Serializable {

        private String photo_id;
        private String src;
        /**
         * type and status are independent fields; nothing here ties a value of one to the other.
         */
        private String type;
        /**
         * This is a String, distinct from the int status of the reply above. Compare it with
         * "3".equals(getStatus()) rather than ==, since == on strings tests identity.
         */
        private String status;

        public String getPhoto_id() {
            return photo_id;
        }

        public void setPhoto_id(String photo_id) {
            this.photo_id = photo_id;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
