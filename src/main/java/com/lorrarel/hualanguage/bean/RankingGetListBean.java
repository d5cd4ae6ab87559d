/*
 * Holds a ranking reply with two separate lists of user entries, toplist and list. The two element
 * types share user_id, nickname, avatar, star_level and exponential, and ListBean adds signtext
 * and gender. They are unrelated classes, so code that shows both has to read each type through
 * its own getters. Nothing orders or merges the lists; entries keep the order in which they were
 * set.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A ranking: the first three (toplist) and the rest (list).
 */
public class RankingGetListBean implements Serializable {

    private int status;
    private String msg;
    /**
     * This stays null until setList runs, independently of toplist, so either list can be set
     * without the other and each needs its own null check.
     */
    private List<ListBean> list;
    private List<ToplistBean> toplist;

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

    public List<ToplistBean> getToplist() {
        return toplist;
    }

    public void setToplist(List<ToplistBean> toplist) {
        this.toplist = toplist;
    }

    /**
     * One ranked user; exponential is the score as text.
     */
    public static class ListBean implements Serializable {

        /**
         * These fields duplicate those of ToplistBean by name only. A change to one class, such as
         * adding a field, does not reach the other.
         */
        private String user_id;
        private String nickname;
        private String avatar;
        private String signtext;
        private String gender;
        private String star_level;
        /**
         * This is text, so sorting scores as strings puts "9" after "10", because '9' is greater
         * than '1'. Parse each score to a number before comparing.
         */
        private String exponential;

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

        public String getSigntext() {
            return signtext;
        }

        public void setSigntext(String signtext) {
            this.signtext = signtext;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getStar_level() {
            return star_level;
        }

        public void setStar_level(String star_level) {
            this.star_level = star_level;
        }

        public String getExponential() {
            return exponential;
        }

        public void setExponential(String exponential) {
            this.exponential = exponential;
        }
    }

    /**
     * One of the first three.
     */
    public static class ToplistBean implements Serializable {

        /**
         * The names match ListBean, but there is no common supertype. A ToplistBean cannot be put
         * into the list field, nor a ListBean into toplist.
         */
        private String user_id;
        private String nickname;
        private String avatar;
        private String star_level;
        /**
         * This is text, as in ListBean, so the same parsing is needed before any comparison.
         */
        private String exponential;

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

        public String getStar_level() {
            return star_level;
        }

        public void setStar_level(String star_level) {
            this.star_level = star_level;
        }

        public String getExponential() {
            return exponential;
        }

        public void setExponential(String exponential) {
            this.exponential = exponential;
        }
    }
}
