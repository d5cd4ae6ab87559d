/*
 * Carries one user's details reply: a status code and message, the profile in UserBean, a
 * background picture address, and three lists (GiftBean, PhotoBean, VideoBean) for the sections of
 * the details screen. The lists hold only ids, names, counts and image addresses. Flags in
 * UserBean mix types: is_follow and is_black are ints, while is_verify is text.
 */
package com.lorrarel.hualanguage.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * A user's details: the profile, the background picture, and the gifts, photos and videos shown on
 * the details screen.
 */
public class UserCompleteInfoBean implements Serializable {

    private int status;
    private String msg;
    /**
     * Null until set, so every read of a profile field needs a null check on this object first.
     */
    private UserBean user;
    /**
     * An image address as text that stays null until set, so a screen needs its own fallback when
     * it is missing.
     */
    private String bgpicture;
    /**
     * Each of the three lists is null until set and must be checked on its own; a reply can fill
     * one list and leave the others null.
     */
    private List<GiftBean> gift;
    private List<PhotoBean> photo;
    private List<VideoBean> video;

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

    public String getBgpicture() {
        return bgpicture;
    }

    public void setBgpicture(String bgpicture) {
        this.bgpicture = bgpicture;
    }

    public List<GiftBean> getGift() {
        return gift;
    }

    public void setGift(List<GiftBean> gift) {
        this.gift = gift;
    }

    public List<PhotoBean> getPhoto() {
        return photo;
    }

    public void setPhoto(List<PhotoBean> photo) {
        this.photo = photo;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    /**
     * The profile. is_follow and is_black are ints (1 is on); is_verify is text ("1" verified).
     */
    public static class UserBean implements Serializable {

        private String user_id;
        private String nickname;
        private String avatar;
        private String signtext;
        private String gender;
        /**
         * Age is text, so sorting or comparing ages needs parsing, which fails on null.
         */
        private String age;
        /**
         * City and province are separate texts; joining them for display must cope with either one
         * being null.
         */
        private String city;
        private String province;
        /**
         * vip_level and star_level are levels kept as text; compare them as numbers only after
         * parsing.
         */
        private String vip_level;
        private String star_level;
        /**
         * video_coin and voice_coin are kept as text; any sum or comparison with them needs
         * parsing first, which fails on null or a non-number.
         */
        private String video_coin;
        private String voice_coin;
        private String is_verify;
        /**
         * The 0 an int holds until set reads as off, so a reply without this key shows the user as
         * not followed.
         */
        private int is_follow;
        /**
         * Same rule as is_follow: only 1 counts as on, and a missing key reads as off.
         */
        private int is_black;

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

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        public String getStar_level() {
            return star_level;
        }

        public void setStar_level(String star_level) {
            this.star_level = star_level;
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

        public String getIs_verify() {
            return is_verify;
        }

        public void setIs_verify(String is_verify) {
            this.is_verify = is_verify;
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
    }

    /**
     * A gift the user received, and how many.
     */
    public static class GiftBean implements Serializable {

        /**
         * gift_id, name and image are text and null until set.
         */
        private String gift_id;
        private String name;
        private String image;
        /**
         * The count as an int; it reads 0 when the reply gives none.
         */
        private int num;

        public String getGift_id() {
            return gift_id;
        }

        public void setGift_id(String gift_id) {
            this.gift_id = gift_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * One photo.
     */
    public static class PhotoBean implements Serializable {

        private String photo_id;
        /**
         * The photo's address; it is null until set.
         */
        private String src;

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
    }

    /**
     * One video.
     */
    public static class VideoBean implements Serializable {

        private String video_id;
        /**
         * The row holds only the cover and the id; it carries no video address.
         */
        private String image;

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
