/*
 * Holds one reply of the blocked list in plain fields with getters and setters; nothing here
 * checks or changes the values it is given.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of blocked users.
 */
public class BlackGetListBean implements Serializable {

    /**
     * 0 until set, while msg and list stay null until set.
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
     * Returns the stored list itself, not a copy, so removing an entry through it changes this
     * bean too.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One blocked user.
     */
    public static class ListBean implements Serializable {

        /**
         * Kept as text, so ids compare with equals, not ==.
         */
        private String user_id;
        private String nickname;
        private String avatar;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
