/*
 * Holds one user's profile data for a multi-type list and reports a view type through the
 * MultiItemEntity interface of the BaseRecyclerViewAdapterHelper library. A multi-type adapter
 * reads that type to pick a layout for each row. The type is set by the constructor and can be
 * changed later. Every profile value is a plain String behind a getter and setter pair, with no
 * parsing or checks. toString joins some of the fields into one labelled line, and two static
 * getters expose the type constants.
 */
package com.lorrarel.hualanguage.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class RecommendMultipleItem implements MultiItemEntity, Serializable {
    /**
     * Two type constants with values 1 and 2. The class never compares itemType against them, so
     * any int passed to the constructor is kept as it is.
     */
    public static final int WOMAN = 1;
    public static final int MAN = 2;

    /**
     * The view type handed to the adapter. It is not derived from the gender field, so the two can
     * disagree unless the caller keeps them in step.
     */
    private int itemType;

    /**
     * This is the only constructor, so every instance carries an explicit type. The profile fields
     * stay null until their setters run.
     */
    public RecommendMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    /**
     * A multi-type adapter calls this for each row, so the adapter needs a layout registered for
     * the returned value, for example WOMAN (1) or MAN (2).
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Changing the type after a row is shown only takes effect once the adapter rebinds that row.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * All profile fields are Strings, including counts, levels and coin amounts, so callers must
     * parse them before doing arithmetic. Serialization works because String is Serializable. The
     * names keep their underscore form, and the getters and setters use the same form.
     */
    private String nickname;
    private String voice_coin;
    private String city;
    private String wealth_level;
    private String wealth_proportion;
    private String star_proportion;
    private String star_diff;
    /**
     * The is_ fields and not_video hold flags as text, so checks must compare strings. A missing
     * value is null rather than false.
     */
    private String is_voice;
    private String is_verify;
    private String gender;
    private String user_id;
    private String phone;
    private String is_black;
    private String not_video;
    private String video_coin;
    private String video_num;
    private String photo_num;
    private String wealth_diff;
    private String visit_time;
    private String is_video;
    private String province;
    private String avatar;
    private String imtoken;
    private String vip_level;
    private String star_level;
    private String following;
    private String followers;
    private String age;
    private String birthday;
    private String signsoundtime;
    private String signsound;
    private String signtext;
    private String gold;
    private String integral;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVoice_coin() {
        return voice_coin;
    }

    public void setVoice_coin(String voice_coin) {
        this.voice_coin = voice_coin;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getIs_voice() {
        return is_voice;
    }

    public void setIs_voice(String is_voice) {
        this.is_voice = is_voice;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSignsoundtime() {
        return signsoundtime;
    }

    public void setSignsoundtime(String signsoundtime) {
        this.signsoundtime = signsoundtime;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIs_video() {
        return is_video;
    }

    public void setIs_video(String is_video) {
        this.is_video = is_video;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public void setIs_verify(String is_verify) {
        this.is_verify = is_verify;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSignsound() {
        return signsound;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getPhoto_num() {
        return photo_num;
    }

    public void setPhoto_num(String photo_num) {
        this.photo_num = photo_num;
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

    public String getVideo_num() {
        return video_num;
    }

    public void setVideo_num(String video_num) {
        this.video_num = video_num;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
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

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }


    public String getImtoken() {
        return imtoken;
    }

    public void setImtoken(String imtoken) {
        this.imtoken = imtoken;
    }

    public String getSigntext() {
        return signtext;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIs_black() {
        return is_black;
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }

    public String getNot_video() {
        return not_video;
    }

    public void setNot_video(String not_video) {
        this.not_video = not_video;
    }


    public String getVisit_time() {
        return visit_time;
    }

    public void setVisit_time(String visit_time) {
        this.visit_time = visit_time;
    }

    @Override
    public String toString() {
        // Builds one line from nine fields in a fixed order behind a Chinese label. An unset field
        // prints as the word null, because string concatenation turns a null reference into that
        // text. Fields such as phone and imtoken are left out of this line.
        return "转换后数据>nickname:"+getNickname()+",Is_verify:"+getIs_verify()
                +",video_coin:"+getVideo_coin()+",tar_level:"+getStar_level()
                +",gender:"+getGender()+",userid:"+getUser_id()+",avatar:"+getAvatar()
                +",wealth_level:"+getWealth_level()+",vip_level:"+getVip_level();
    }

    /**
     * Static accessors for the constants, returning 2 for MAN and 1 for WOMAN, for code that reads
     * the values through methods.
     */
    public static int getMAN() {
        return MAN;
    }

    public static int getWOMAN() {
        return WOMAN;
    }

}
