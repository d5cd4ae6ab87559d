/*
 * Models a response that carries an integer status, a message and one nested user record, with
 * plain accessors and no logic of its own. The nested UserBean mixes types: not_sendmsg, itimacy,
 * is_follow and is_black are ints, while the ids, coin and gold values and the other is_ flags are
 * Strings. Both classes implement Serializable, so the whole object graph can be written out
 * together.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

public class UserBasicBean implements Serializable {

    /**
     * Java defaults this int to 0 when it is never set, so an unset status cannot be told apart
     * from a real 0.
     */
    private int status;
    private String msg;
    /**
     * Stays null until setUser runs, so a chained call such as getUser().getNickname() needs a
     * null check first.
     */
    private UserBean user;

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

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }


    /**
     * The class is static, so it can be created without an outer UserBasicBean. It is Serializable
     * because serializing the outer object also serializes the user field. Without it, writing a
     * UserBasicBean whose user is non-null would throw NotSerializableException.
     */
    public static class UserBean implements Serializable {

        private int not_sendmsg;
        private String user_id;
        private String avatar;
        private String gender;
        private String is_verify;
        private String is_video;
        private String is_voice;
        private String video_coin;
        private String voice_coin;
        private String nickname;
        /**
         * Unlike the String fields around them, these ints read 0 when unset, so an absent value
         * looks the same as an explicit 0.
         */
        private int itimacy;
        private int is_follow;
        /**
         * is_black is an int here but a String in RecommendMultipleItem, so copying it between the
         * two classes needs a conversion.
         */
        private int is_black;
        /**
         * These gold values are Strings even though they sit beside int counters, so they must be
         * parsed before any sum or comparison.
         */
        private String video_gold;
        private String voice_gold;
        private String gold;

        public int getNot_sendmsg() {
            return not_sendmsg;
        }

        public void setNot_sendmsg(int not_sendmsg) {
            this.not_sendmsg = not_sendmsg;
        }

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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getIs_verify() {
            return is_verify;
        }

        public void setIs_verify(String is_verify) {
            this.is_verify = is_verify;
        }

        public String getIs_video() {
            return is_video;
        }

        public void setIs_video(String is_video) {
            this.is_video = is_video;
        }

        public String getIs_voice() {
            return is_voice;
        }

        public void setIs_voice(String is_voice) {
            this.is_voice = is_voice;
        }

        public String getVideo_coin() {
            return video_coin;
        }

        public void setVideo_coin(String video_coin) {
            this.video_coin = video_coin;
        }

        public String getVoice_coin() {
            return voice_coin;
        }

        public void setVoice_coin(String voice_coin) {
            this.voice_coin = voice_coin;
        }

        public int getItimacy() {
            return itimacy;
        }

        public void setItimacy(int itimacy) {
            this.itimacy = itimacy;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getIs_black() {
            return is_black;
        }

        public void setIs_black(int is_black) {
            this.is_black = is_black;
        }

        public String getVideo_gold() {
            return video_gold;
        }

        public void setVideo_gold(String video_gold) {
            this.video_gold = video_gold;
        }

        public String getVoice_gold() {
            return voice_gold;
        }

        public void setVoice_gold(String voice_gold) {
            this.voice_gold = voice_gold;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }
    }
}
