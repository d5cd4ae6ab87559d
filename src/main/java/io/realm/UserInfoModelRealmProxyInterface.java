/*
 * Declares the accessor contract for a user-profile record stored with Realm: every field is
 * reached through a realmGet$ getter and a realmSet$ setter of the same type, and a model class
 * implementing this interface reads and writes its state only through these pairs. Most fields,
 * including ones whose names suggest counts, levels or flags, are typed String; a minority are
 * int, and star_diff alone is long.
 */
package io.realm;

public interface UserInfoModelRealmProxyInterface {
    /**
     * user_id and imtoken are plain strings here, so any identifier or token format is left to
     * callers.
     */
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
    public String realmGet$imtoken();
    public void realmSet$imtoken(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$signsound();
    public void realmSet$signsound(String value);
    public String realmGet$signsoundtime();
    public void realmSet$signsoundtime(String value);
    public String realmGet$signtext();
    public void realmSet$signtext(String value);
    /**
     * is_video and is_voice are String-typed flags, so callers compare text values rather than
     * booleans.
     */
    public String realmGet$is_video();
    public void realmSet$is_video(String value);
    public String realmGet$is_voice();
    public void realmSet$is_voice(String value);
    public String realmGet$not_voice();
    public void realmSet$not_voice(String value);
    /**
     * not_video is int while not_voice just above is String, so the two paired flags cannot be
     * handled with one type.
     */
    public int realmGet$not_video();
    public void realmSet$not_video(int value);
    /**
     * visit_num is an int counter, whereas video_num and photo_num below are carried as String.
     */
    public int realmGet$visit_num();
    public void realmSet$visit_num(int value);
    public String realmGet$video_num();
    public void realmSet$video_num(String value);
    public String realmGet$photo_num();
    public void realmSet$photo_num(String value);
    public String realmGet$age();
    public void realmSet$age(String value);
    public String realmGet$vip_level();
    public void realmSet$vip_level(String value);
    public String realmGet$wealth_level();
    public void realmSet$wealth_level(String value);
    public int realmGet$wealth_proportion();
    public void realmSet$wealth_proportion(int value);
    /**
     * star_diff is the only long-typed member; the neighbouring wealth_diff stays int.
     */
    public long realmGet$star_diff();
    public void realmSet$star_diff(long value);
    public int realmGet$wealth_diff();
    public void realmSet$wealth_diff(int value);
    public String realmGet$star_level();
    public void realmSet$star_level(String value);
    public int realmGet$star_proportion();
    public void realmSet$star_proportion(int value);
    public String realmGet$followers();
    public void realmSet$followers(String value);
    public String realmGet$following();
    public void realmSet$following(String value);
    /**
     * phone is declared int rather than String, unlike the other contact and location fields.
     */
    public int realmGet$phone();
    public void realmSet$phone(int value);
    public String realmGet$gold();
    public void realmSet$gold(String value);
    public String realmGet$integral();
    public void realmSet$integral(String value);
    public String realmGet$birthday();
    public void realmSet$birthday(String value);
    public String realmGet$province();
    public void realmSet$province(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$voice_coin();
    public void realmSet$voice_coin(String value);
    public String realmGet$video_coin();
    public void realmSet$video_coin(String value);
    public int realmGet$is_new();
    public void realmSet$is_new(int value);
    public int realmGet$sendMsg();
    public void realmSet$sendMsg(int value);
    public int realmGet$chatTime();
    public void realmSet$chatTime(int value);
    public String realmGet$is_verify();
    public void realmSet$is_verify(String value);
    public int realmGet$is_bwa();
    public void realmSet$is_bwa(int value);
    public int realmGet$is_show();
    public void realmSet$is_show(int value);
}
