/*
 * Holds one user's profile as a Realm model: a flat set of public fields, each reached through a
 * public getter and setter that call the matching realmGet$ or realmSet$ method from
 * UserInfoModelRealmProxyInterface. On a plain instance made with new, those realmGet$ and
 * realmSet$ methods just read and write the field, so the object acts as an ordinary bean. A
 * managed instance returned by Realm is a RealmObjectProxy subclass that overrides those methods
 * to reach the stored row. That is why callers should use the public accessors rather than the
 * fields, and why the constructor prepares the proxy context before any accessor runs.
 */
package com.lorrarel.hualanguage.bean.user;

import io.realm.RealmObject;
import io.realm.UserInfoModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Extending RealmObject makes Realm treat the class as part of its schema. The interface fixes the
 * realmGet$ and realmSet$ names that this class and its proxy subclass both implement, which lets
 * the public accessors call one name whichever kind of instance they are on.
 */
public class UserInfoModel extends RealmObject implements UserInfoModelRealmProxyInterface {

    /**
     * The fields hold values only for unmanaged instances. Reading a field directly skips the
     * realmGet$ override, so on a managed proxy it does not reach the stored value; go through the
     * getters and setters instead.
     */
    public String nickname;
    /**
     * Count-like values such as this one are kept as String, so callers must parse them before
     * doing arithmetic. On a fresh instance every String field is null.
     */
    public String voice_coin;
    public String city;
    public String wealth_level;
    /**
     * The proportion and difference values are primitives, so unlike the String fields they are
     * never null and start at 0 on a new unmanaged instance.
     */
    public int wealth_proportion;
    public int star_proportion;
    public long star_diff;
    public String is_voice;
    public String gender;
    public String province;
    public String signsoundtime;
    public String birthday;
    public String is_video;
    public String is_verify;
    public String following;
    public String age;
    public String signsound;
    public String photo_num;
    /**
     * wealth_diff is an int while star_diff is a long, so code that copies star_diff into an int
     * or compares the two must allow for the wider range.
     */
    public int wealth_diff;
    public String video_coin;
    public String video_num;
    public String followers;
    public String avatar;
    public String star_level;
    public String integral;
    public String imtoken;
    public String signtext;
    /**
     * No field here carries a primary key annotation, so Realm does not enforce uniqueness on
     * user_id; two stored objects with the same user_id can coexist unless writing code prevents
     * it.
     */
    public String user_id;
    public String gold;
    public int phone;
    /**
     * not_video is an int while not_voice, further down, is a String, so checks on these two need
     * == and equals respectively.
     */
    public int not_video;
    public String vip_level;
    public int visit_num;
    public int is_new;
    public int sendMsg;
    public int chatTime;
    public String not_voice;
    public int is_bwa;
    public int is_show;

    /**
     * Runs for both plain and proxy instances. For a plain new UserInfoModel() the instanceof test
     * fails and nothing more happens, leaving null Strings and zero numbers.
     */
    public UserInfoModel() {
        // Realm 代理对象需要注入上下文
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each public getter delegates to its realmGet$ counterpart rather than returning the field.
     * The same call then works on a managed proxy, where the override reads the database, and on a
     * plain object, where it reads the field.
     */
    public String getNickname() {
        return realmGet$nickname();
    }

    /**
     * Setters likewise go through realmSet$. On a managed instance Realm accepts the write only
     * inside a write transaction; on a plain instance it is a bare field assignment with no
     * validation.
     */
    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public String getVoice_coin() {
        return realmGet$voice_coin();
    }

    public void setVoice_coin(String voice_coin) {
        realmSet$voice_coin(voice_coin);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getWealth_level() {
        return realmGet$wealth_level();
    }

    public void setWealth_level(String wealth_level) {
        realmSet$wealth_level(wealth_level);
    }

    /**
     * Returns 0 rather than null when nothing was set, so a caller cannot tell an unset value from
     * a real zero.
     */
    public int getWealth_proportion() {
        return realmGet$wealth_proportion();
    }

    public void setWealth_proportion(int wealth_proportion) {
        realmSet$wealth_proportion(wealth_proportion);
    }

    public int getStar_proportion() {
        return realmGet$star_proportion();
    }

    public void setStar_proportion(int star_proportion) {
        realmSet$star_proportion(star_proportion);
    }

    /**
     * Returns a long; narrowing it to int keeps only the low 32 bits. For example, 3000000000
     * becomes -1294967296.
     */
    public long getStar_diff() {
        return realmGet$star_diff();
    }

    public void setStar_diff(long star_diff) {
        realmSet$star_diff(star_diff);
    }

    /**
     * is_voice and is_video are Strings while is_new, is_bwa and is_show are ints. A flag test on
     * the first two must use equals on text; the others compare with ==.
     */
    public String getIs_voice() {
        return realmGet$is_voice();
    }

    public void setIs_voice(String is_voice) {
        realmSet$is_voice(is_voice);
    }

    public String getGender() {
        return realmGet$gender();
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public String getProvince() {
        return realmGet$province();
    }

    public void setProvince(String province) {
        realmSet$province(province);
    }

    public String getSignsoundtime() {
        return realmGet$signsoundtime();
    }

    public void setSignsoundtime(String signsoundtime) {
        realmSet$signsoundtime(signsoundtime);
    }

    public String getBirthday() {
        return realmGet$birthday();
    }

    public void setBirthday(String birthday) {
        realmSet$birthday(birthday);
    }

    public String getIs_video() {
        return realmGet$is_video();
    }

    public void setIs_video(String is_video) {
        realmSet$is_video(is_video);
    }

    public String getIs_verify() {
        return realmGet$is_verify();
    }

    public void setIs_verify(String is_verify) {
        realmSet$is_verify(is_verify);
    }

    public String getFollowing() {
        return realmGet$following();
    }

    public void setFollowing(String following) {
        realmSet$following(following);
    }

    public String getAge() {
        return realmGet$age();
    }

    public void setAge(String age) {
        realmSet$age(age);
    }

    public String getSignsound() {
        return realmGet$signsound();
    }

    public void setSignsound(String signsound) {
        realmSet$signsound(signsound);
    }

    public String getPhoto_num() {
        return realmGet$photo_num();
    }

    public void setPhoto_num(String photo_num) {
        realmSet$photo_num(photo_num);
    }

    /**
     * Unlike star_diff, this difference is an int, so any arithmetic on it stays in int range
     * unless the caller widens it first.
     */
    public int getWealth_diff() {
        return realmGet$wealth_diff();
    }

    public void setWealth_diff(int wealth_diff) {
        realmSet$wealth_diff(wealth_diff);
    }

    public String getVideo_coin() {
        return realmGet$video_coin();
    }

    public void setVideo_coin(String video_coin) {
        realmSet$video_coin(video_coin);
    }

    public String getVideo_num() {
        return realmGet$video_num();
    }

    public void setVideo_num(String video_num) {
        realmSet$video_num(video_num);
    }

    public String getFollowers() {
        return realmGet$followers();
    }

    public void setFollowers(String followers) {
        realmSet$followers(followers);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public String getStar_level() {
        return realmGet$star_level();
    }

    public void setStar_level(String star_level) {
        realmSet$star_level(star_level);
    }

    public String getIntegral() {
        return realmGet$integral();
    }

    public void setIntegral(String integral) {
        realmSet$integral(integral);
    }

    public String getImtoken() {
        return realmGet$imtoken();
    }

    public void setImtoken(String imtoken) {
        realmSet$imtoken(imtoken);
    }

    public String getSigntext() {
        return realmGet$signtext();
    }

    public void setSigntext(String signtext) {
        realmSet$signtext(signtext);
    }

    /**
     * Can return null on an instance that was never filled, so comparisons should be written as a
     * constant or other value calling equals with this result.
     */
    public String getUser_id() {
        return realmGet$user_id();
    }

    public void setUser_id(String user_id) {
        realmSet$user_id(user_id);
    }

    public String getGold() {
        return realmGet$gold();
    }

    public void setGold(String gold) {
        realmSet$gold(gold);
    }

    /**
     * phone is stored as an int, not as text, so a caller wanting text must convert it and no
     * leading zeros can be kept.
     */
    public int getPhone() {
        return realmGet$phone();
    }

    public void setPhone(int phone) {
        realmSet$phone(phone);
    }

    public int getNot_video() {
        return realmGet$not_video();
    }

    public void setNot_video(int not_video) {
        realmSet$not_video(not_video);
    }

    public String getVip_level() {
        return realmGet$vip_level();
    }

    public void setVip_level(String vip_level) {
        realmSet$vip_level(vip_level);
    }

    public int getVisit_num() {
        return realmGet$visit_num();
    }

    public void setVisit_num(int visit_num) {
        realmSet$visit_num(visit_num);
    }

    public int getIs_new() {
        return realmGet$is_new();
    }

    public void setIs_new(int is_new) {
        realmSet$is_new(is_new);
    }

    public int getSendMsg() {
        return realmGet$sendMsg();
    }

    public void setSendMsg(int sendMsg) {
        realmSet$sendMsg(sendMsg);
    }

    public int getChatTime() {
        return realmGet$chatTime();
    }

    public void setChatTime(int chatTime) {
        realmSet$chatTime(chatTime);
    }

    /**
     * Returns a String even though the similarly named not_video is an int; parse or compare as
     * text.
     */
    public String getNot_voice() {
        return realmGet$not_voice();
    }

    public void setNot_voice(String not_voice) {
        realmSet$not_voice(not_voice);
    }

    public int getIs_bwa() {
        return realmGet$is_bwa();
    }

    public void setIs_bwa(int is_bwa) {
        realmSet$is_bwa(is_bwa);
    }

    public int getIs_show() {
        return realmGet$is_show();
    }

    public void setIs_show(int is_show) {
        realmSet$is_show(is_show);
    }

    /**
     * The realmGet$ methods below are the only place a plain instance reads its fields. A proxy
     * subclass overrides each one, so any logic added here would run only for unmanaged objects.
     */
    @Override
    public String realmGet$age() {
        return age;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$birthday() {
        return birthday;
    }

    /**
     * Returns the primitive field directly, so a plain instance yields 0 until chatTime is set.
     */
    @Override
    public int realmGet$chatTime() {
        return chatTime;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$followers() {
        return followers;
    }

    @Override
    public String realmGet$following() {
        return following;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$gold() {
        return gold;
    }

    @Override
    public String realmGet$imtoken() {
        return imtoken;
    }

    @Override
    public String realmGet$integral() {
        return integral;
    }

    @Override
    public int realmGet$is_bwa() {
        return is_bwa;
    }

    @Override
    public int realmGet$is_new() {
        return is_new;
    }

    @Override
    public int realmGet$is_show() {
        return is_show;
    }

    @Override
    public String realmGet$is_verify() {
        return is_verify;
    }

    @Override
    public String realmGet$is_video() {
        return is_video;
    }

    @Override
    public String realmGet$is_voice() {
        return is_voice;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public int realmGet$not_video() {
        return not_video;
    }

    @Override
    public String realmGet$not_voice() {
        return not_voice;
    }

    @Override
    public int realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$photo_num() {
        return photo_num;
    }

    @Override
    public String realmGet$province() {
        return province;
    }

    @Override
    public int realmGet$sendMsg() {
        return sendMsg;
    }

    @Override
    public String realmGet$signsound() {
        return signsound;
    }

    @Override
    public String realmGet$signsoundtime() {
        return signsoundtime;
    }

    @Override
    public String realmGet$signtext() {
        return signtext;
    }

    /**
     * The only long-valued read; it pairs with the long setter realmSet$star_diff and with
     * getStar_diff.
     */
    @Override
    public long realmGet$star_diff() {
        return star_diff;
    }

    @Override
    public String realmGet$star_level() {
        return star_level;
    }

    @Override
    public int realmGet$star_proportion() {
        return star_proportion;
    }

    @Override
    public String realmGet$user_id() {
        return user_id;
    }

    @Override
    public String realmGet$video_coin() {
        return video_coin;
    }

    @Override
    public String realmGet$video_num() {
        return video_num;
    }

    @Override
    public String realmGet$vip_level() {
        return vip_level;
    }

    @Override
    public int realmGet$visit_num() {
        return visit_num;
    }

    @Override
    public String realmGet$voice_coin() {
        return voice_coin;
    }

    @Override
    public int realmGet$wealth_diff() {
        return wealth_diff;
    }

    @Override
    public String realmGet$wealth_level() {
        return wealth_level;
    }

    @Override
    public int realmGet$wealth_proportion() {
        return wealth_proportion;
    }

    /**
     * Each realmSet$ method assigns its field with no checks, so a plain instance stores null
     * Strings and any int or long value exactly as given.
     */
    @Override
    public void realmSet$age(String age) {
        this.age = age;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public void realmSet$chatTime(int chatTime) {
        this.chatTime = chatTime;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$followers(String followers) {
        this.followers = followers;
    }

    @Override
    public void realmSet$following(String following) {
        this.following = following;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$gold(String gold) {
        this.gold = gold;
    }

    @Override
    public void realmSet$imtoken(String imtoken) {
        this.imtoken = imtoken;
    }

    @Override
    public void realmSet$integral(String integral) {
        this.integral = integral;
    }

    /**
     * Like the other int setters, it accepts any int; nothing here limits is_bwa to particular
     * values.
     */
    @Override
    public void realmSet$is_bwa(int is_bwa) {
        this.is_bwa = is_bwa;
    }

    @Override
    public void realmSet$is_new(int is_new) {
        this.is_new = is_new;
    }

    @Override
    public void realmSet$is_show(int is_show) {
        this.is_show = is_show;
    }

    @Override
    public void realmSet$is_verify(String is_verify) {
        this.is_verify = is_verify;
    }

    @Override
    public void realmSet$is_video(String is_video) {
        this.is_video = is_video;
    }

    @Override
    public void realmSet$is_voice(String is_voice) {
        this.is_voice = is_voice;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void realmSet$not_video(int not_video) {
        this.not_video = not_video;
    }

    @Override
    public void realmSet$not_voice(String not_voice) {
        this.not_voice = not_voice;
    }

    @Override
    public void realmSet$phone(int phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$photo_num(String photo_num) {
        this.photo_num = photo_num;
    }

    @Override
    public void realmSet$province(String province) {
        this.province = province;
    }

    @Override
    public void realmSet$sendMsg(int sendMsg) {
        this.sendMsg = sendMsg;
    }

    @Override
    public void realmSet$signsound(String signsound) {
        this.signsound = signsound;
    }

    @Override
    public void realmSet$signsoundtime(String signsoundtime) {
        this.signsoundtime = signsoundtime;
    }

    @Override
    public void realmSet$signtext(String signtext) {
        this.signtext = signtext;
    }

    /**
     * Takes a long, matching the field type; an int passed in widens without loss.
     */
    @Override
    public void realmSet$star_diff(long star_diff) {
        this.star_diff = star_diff;
    }

    @Override
    public void realmSet$star_level(String star_level) {
        this.star_level = star_level;
    }

    @Override
    public void realmSet$star_proportion(int star_proportion) {
        this.star_proportion = star_proportion;
    }

    @Override
    public void realmSet$user_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public void realmSet$video_coin(String video_coin) {
        this.video_coin = video_coin;
    }

    @Override
    public void realmSet$video_num(String video_num) {
        this.video_num = video_num;
    }

    @Override
    public void realmSet$vip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    @Override
    public void realmSet$visit_num(int visit_num) {
        this.visit_num = visit_num;
    }

    @Override
    public void realmSet$voice_coin(String voice_coin) {
        this.voice_coin = voice_coin;
    }

    @Override
    public void realmSet$wealth_diff(int wealth_diff) {
        this.wealth_diff = wealth_diff;
    }

    @Override
    public void realmSet$wealth_level(String wealth_level) {
        this.wealth_level = wealth_level;
    }

    /**
     * This is the last accessor pair. A new persisted field needs the field, a public getter and
     * setter, and a realmGet$ and realmSet$ pair, as every existing field has. Realm also needs a
     * schema migration for databases created before the change.
     */
    @Override
    public void realmSet$wealth_proportion(int wealth_proportion) {
        this.wealth_proportion = wealth_proportion;
    }
}
