/*
 * Holds a reply with three counts in a nested DataBean, with status and msg beside it.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * The signed-in user's follow, fan and friend counts.
 */
public class UserGetFansBean implements Serializable {

    private int status;
    private String msg;
    /**
     * This stays null until setData runs, so read the counts only after checking it.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The counts.
     */
    public static class DataBean implements Serializable {

        /**
         * The counts are ints, so a count absent from the reply reads as 0, the same as a real
         * zero. The three are independent, and friend_num is not derived from the other two here.
         */
        private int follows_num;
        private int fans_num;
        private int friend_num;

        public int getFollows_num() {
            return follows_num;
        }

        public void setFollows_num(int follows_num) {
            this.follows_num = follows_num;
        }

        public int getFans_num() {
            return fans_num;
        }

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
        }

        public int getFriend_num() {
            return friend_num;
        }

        public void setFriend_num(int friend_num) {
            this.friend_num = friend_num;
        }
    }
}
