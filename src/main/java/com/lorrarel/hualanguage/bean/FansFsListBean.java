/*
 * Holds one reply of the follower list in plain fields with getters and setters. Its ListBean has
 * the same eight fields as the one in FansFwListBean, but the two are separate types, so a record
 * of one cannot be passed where the other is expected without copying it field by field.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the users who follow the signed-in user.
 */
public class FansFsListBean implements Serializable {

    /**
     * 0 until set; list and msg stay null until set.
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
     * Returns the stored list itself, not a copy, and null when unset.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One user of the list.
     */
    public static class ListBean implements Serializable {

        private String user_id;
        private String nickname;
        private String avatar;
        private String signtext;
        /**
         * Text, not a number or enum, so any value the reply sends is kept; compare it with
         * equals.
         */
        private String gender;
        /**
         * Both levels are text; parse them before comparing by size, as "10" sorts before "9" as a
         * string.
         */
        private String star_level;
        private String vip_level;
        /**
         * Kept as text and not parsed here.
         */
        private String visit_time;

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

        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        public String getVisit_time() {
            return visit_time;
        }

        public void setVisit_time(String visit_time) {
            this.visit_time = visit_time;
        }
    }
}
