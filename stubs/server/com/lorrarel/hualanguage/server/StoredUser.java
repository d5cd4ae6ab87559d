/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): a user account kept by the server.
 */
package com.lorrarel.hualanguage.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One account. Fields are what the actions write; profile() gives them under the keys of the
 * app's user beans (UserInfoModel, UserBasicBean.UserBean).
 */
public class StoredUser {

    public final String userId;
    /** The phone it registered with, or null for a third-party account. */
    public String phone;
    public String password;
    /** "weixin:UID" / "qq:UID" for a third-party account. */
    public String thirdKey;
    public String nickname = "";
    public String avatar = "";
    /** "1" male, "2" female. */
    public String gender = "1";
    public String signtext = "";
    public String birthday = "";
    public String age = "";
    public String city = "";
    public String province = "";
    public String vipLevel = "0";
    public String starLevel = "0";
    public String isVerify = "0";
    public String videoCoin = "0";
    public String voiceCoin = "0";
    /** The video and voice call switches: "1" open, "0" closed. */
    public String isVideo = "1";
    public String isVoice = "1";
    /** How many times others opened this user's profile. */
    public int visitNum;
    /** The last verification request (user_verify2): verify (the selfie), signtext, nickname, avatar. */
    public final Map<String, String> verifyRequest = new LinkedHashMap<>();
    public String imtoken;
    public int gold;
    public int integral;
    /** 0 hides the integral (earnings and withdrawal) rows of the wallet. */
    public int isShow = 1;
    /** When the VIP bought through notify_googlepay ends (ms), 0 for none or for life. */
    public long vipEnd;
    /** The withdrawal accounts bound by bind_bindali and bind_bindBank, "" while unbound. */
    public String alipayAccount = "";
    public String alipayName = "";
    public String bankName = "";
    public String bankTrueName = "";
    public String bankNo = "";
    public String lng = "";
    public String lat = "";
    /** 1 until the account's first session has been answered as new. */
    public int isNew = 1;
    /** 1 when the user has used up the messages a non-VIP may send (UserInfoModel.sendMsg). */
    public int sendMsg;
    /** The day (yyyy-MM-dd) the user last had the daily red packet, or null. */
    public String redPacketDay;
    /** Ids of the users this one follows, and of those it has blocked. */
    public final Set<String> following = new LinkedHashSet<>();
    public final Set<String> blocked = new LinkedHashSet<>();
    /** user id -> when this user followed it (seconds), for the contact lists. */
    public final Map<String, Long> followedAt = new LinkedHashMap<>();
    /** Ids of the private photos this user has unlocked. */
    public final Set<String> unlockedPhotos = new LinkedHashSet<>();
    /** Ids of the videos this user has unlocked (video_unlock adds to it). */
    public final Set<String> unlockedVideos = new LinkedHashSet<>();
    /**
     * The user's photos {photo_id, src} and videos {video_id, image}, newest last. A photo may also
     * hold type ("1" public, the default; "2" private, to be unlocked) and price (gold, else
     * ApiStore.photoPrice); a video description, praise, look_times and create_time.
     */
    public final List<Map<String, Object>> photos = new ArrayList<>();
    public final List<Map<String, Object>> videos = new ArrayList<>();
    /** gift id -> how many of that gift this user has received. */
    public final Map<String, Integer> giftsReceived = new LinkedHashMap<>();
    /** Ids of the videos this user likes. */
    public final Set<String> praisedVideos = new LinkedHashSet<>();
    /** What the device reported through system_update / the login fields. */
    public final Map<String, String> device = new LinkedHashMap<>();

    public StoredUser(String userId) {
        this.userId = userId;
    }

    /** The VIP levels the app reads as VIP: 810 monthly, 811 lifelong, 812 yearly. */
    public boolean isVip() {
        return "810".equals(vipLevel) || "811".equals(vipLevel) || "812".equals(vipLevel);
    }

    /** user_id, nickname and avatar, the start of every user row of the lists. */
    Map<String, Object> brief() {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", userId);
        user.put("nickname", nickname);
        user.put("avatar", avatar);
        return user;
    }

    public Map<String, Object> profile() {
        Map<String, Object> user = brief();
        user.put("gender", gender);
        user.put("signtext", signtext);
        user.put("birthday", birthday);
        user.put("age", age);
        user.put("city", city);
        user.put("province", province);
        user.put("vip_level", vipLevel);
        user.put("star_level", starLevel);
        user.put("is_verify", isVerify);
        user.put("video_coin", videoCoin);
        user.put("voice_coin", voiceCoin);
        user.put("is_video", isVideo);
        user.put("is_voice", isVoice);
        user.put("visit_num", visitNum);
        user.put("phone", phone == null ? 0 : 1);
        user.put("imtoken", imtoken);
        user.put("gold", String.valueOf(gold));
        user.put("integral", String.valueOf(integral));
        user.put("is_new", isNew);
        user.put("is_show", isShow);
        user.put("sendMsg", sendMsg);
        return user;
    }
}
