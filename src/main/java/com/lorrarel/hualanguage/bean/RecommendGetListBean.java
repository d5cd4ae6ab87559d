/*
 * Serializable response holding an int status, a message and a list of user entries, where each
 * ListBean keeps every profile field as a String with a plain getter and setter. ListBean is
 * Serializable too, so a response with entries can pass through Java serialization as a whole. Its
 * toString writes a short log line built from a few of those fields.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendGetListBean implements Serializable {

    /**
     * The only non-String value here; if never set it reads as 0.
     */
    private int status;
    private String msg;
    /**
     * Null until set; getList hands back the stored list, so changes made through it change this
     * bean.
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
     * With every field a String, counts, levels and flags need parsing by the caller, and an
     * absent value reads as null rather than 0.
     */
    public static class ListBean implements Serializable {

        private String nickname;
        private String age;
        private String avatar;
        /**
         * signsound, signsoundtime and signtext are separate strings; nothing here links the time
         * to the sound.
         */
        private String signsound;
        private String signsoundtime;
        private String signtext;
        /**
         * phone has plain accessors and, like imtoken, is not part of toString.
         */
        private String phone;
        private String gender;
        private String city;
        /**
         * following and followers are independent strings; no count is computed here.
         */
        private String following;
        private String followers;
        /**
         * The star and wealth groups each keep level, proportion and diff as separate strings, and
         * no setter checks that they agree.
         */
        private String star_level;
        private String star_proportion;
        private String star_diff;
        private String wealth_level;
        private String wealth_proportion;
        private String wealth_diff;
        /**
         * video_coin and voice_coin are stored apart; a caller reads whichever one it needs.
         */
        private String video_coin;
        private String voice_coin;
        /**
         * province is declared beside the coin fields but its accessors come last; the order has
         * no effect.
         */
        private String province;
        private String photo_num;
        private String video_num;
        /**
         * gold and integral are separate string fields with no conversion between them.
         */
        private String gold;
        private String integral;
        /**
         * is_video and not_video are set independently; nothing in this class keeps them
         * consistent.
         */
        private String is_video;
        private String birthday;
        private String not_video;
        private String is_verify;
        private String is_voice;
        /**
         * vip_level is a String like the star and wealth levels, so ordering by level needs
         * parsing first.
         */
        private String vip_level;
        /**
         * imtoken has plain accessors and is left out of toString.
         */
        private String imtoken;
        /**
         * user_id is a String, so compare it with equals rather than ==.
         */
        private String user_id;
        private String is_black;
        private String visit_time;

        /**
         * Accessors map one to one onto the fields and do no validation, trimming or conversion.
         */
        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * age and birthday are stored separately; neither is derived from the other here.
         */
        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSignsound() {
            return signsound;
        }

        public void setSignsound(String signsound) {
            this.signsound = signsound;
        }

        public String getSignsoundtime() {
            return signsoundtime;
        }

        public void setSignsoundtime(String signsoundtime) {
            this.signsoundtime = signsoundtime;
        }

        public String getSigntext() {
            return signtext;
        }

        public void setSigntext(String signtext) {
            this.signtext = signtext;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getFollowing() {
            return following;
        }

        public void setFollowing(String following) {
            this.following = following;
        }

        public String getFollowers() {
            return followers;
        }

        public void setFollowers(String followers) {
            this.followers = followers;
        }

        public String getStar_level() {
            return star_level;
        }

        public void setStar_level(String star_level) {
            this.star_level = star_level;
        }

        public String getStar_proportion() {
            return star_proportion;
        }

        public void setStar_proportion(String star_proportion) {
            this.star_proportion = star_proportion;
        }

        public String getStar_diff() {
            return star_diff;
        }

        public void setStar_diff(String star_diff) {
            this.star_diff = star_diff;
        }

        public String getWealth_level() {
            return wealth_level;
        }

        public void setWealth_level(String wealth_level) {
            this.wealth_level = wealth_level;
        }

        public String getWealth_proportion() {
            return wealth_proportion;
        }

        public void setWealth_proportion(String wealth_proportion) {
            this.wealth_proportion = wealth_proportion;
        }

        public String getWealth_diff() {
            return wealth_diff;
        }

        public void setWealth_diff(String wealth_diff) {
            this.wealth_diff = wealth_diff;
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

        /**
         * photo_num and video_num stay null until set, as no default is assigned.
         */
        public String getPhoto_num() {
            return photo_num;
        }

        public void setPhoto_num(String photo_num) {
            this.photo_num = photo_num;
        }

        public String getVideo_num() {
            return video_num;
        }

        public void setVideo_num(String video_num) {
            this.video_num = video_num;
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

        /**
         * Flag-style fields such as is_video have no boolean form here; callers compare the
         * string.
         */
        public String getIs_video() {
            return is_video;
        }

        public void setIs_video(String is_video) {
            this.is_video = is_video;
        }

        public String getNot_video() {
            return not_video;
        }

        public void setNot_video(String not_video) {
            this.not_video = not_video;
        }

        public String getIs_verify() {
            return is_verify;
        }

        public void setIs_verify(String is_verify) {
            this.is_verify = is_verify;
        }



        public String getIs_voice() {
            return is_voice;
        }

        public void setIs_voice(String is_voice) {
            this.is_voice = is_voice;
        }

        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        public String getImtoken() {
            return imtoken;
        }

        public void setImtoken(String imtoken) {
            this.imtoken = imtoken;
        }

        public String getIs_black() {
            return is_black;
        }

        public void setIs_black(String is_black) {
            this.is_black = is_black;
        }

        /**
         * birthday is raw text; no date parsing happens in this class.
         */
        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * visit_time is likewise kept as raw text and returned unchanged.
         */
        public String getVisit_time() {
            return visit_time;
        }

        public void setVisit_time(String visit_time) {
            this.visit_time = visit_time;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        @Override
        public String toString() {
            return "原始数据>nickname:" + getNickname() + ",Is_verify:" + getIs_verify() + ",video_coin:" + getVideo_coin()
                    + ",tar_level:" + getStar_level() + ",gender:" + getGender() + ",userid:"+getUser_id()
                    + ",avatar:"+getAvatar()+",wealth_level:"+getWealth_level()+",vip_level:"+getVip_level();
        }
    }
}
