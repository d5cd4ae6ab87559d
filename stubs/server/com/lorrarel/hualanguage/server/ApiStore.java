/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): the server's in-memory state.
 */
package com.lorrarel.hualanguage.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Everything the server knows, readable by tests. Actions change it under ApiServer's lock.
 */
public class ApiStore {

    public final Map<String, StoredUser> usersById = new LinkedHashMap<>();
    public final Map<String, StoredUser> usersByPhone = new LinkedHashMap<>();
    public final Map<String, StoredUser> usersByThirdKey = new LinkedHashMap<>();
    /** token -> user id, for the sessions that are open. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** phone -> the last verification code sent to it (the server's log shows it in place of an SMS). */
    public final Map<String, String> verifyCodes = new ConcurrentHashMap<>();

    /** Server settings answered by system_version. */
    public int latestVersionCode = 1;
    /** 1 switches the app to CHECK_TEST_URL (IHttp.CHANGE_BASE_URL). */
    public int urlType = 0;
    public int sendMsg = 1;
    /** 1 asks the app to fetch system_config at start, 0 to go to the location report first. */
    public int configMode = 1;
    public int kefuMinTime = 30;
    public int kefuMaxTime = 120;
    public String kefuTips = "客服在线时间 9:00-24:00";

    /** The gifts users can send: id, name, price, image. */
    public final List<Map<String, Object>> gifts = new ArrayList<>();
    /** The words the app filters from chat; wordsRevision goes up with each change. */
    public final List<String> sensitiveWords = new ArrayList<>();
    public int wordsRevision;

    /** The home tab's banners: src (image), url, type (how the app opens url). */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    /** The daily red packet: whether it is on, and what it pays a man (gold) or a woman (points). */
    public boolean redPacketOn = true;
    public int redPacketGold = 10;
    public int redPacketIntegral = 10;
    /**
     * Gold moved from one user to another {from, to, gold, time (ms)}, oldest first: gifts,
     * video unlocks and calls, as the rankings read them.
     */
    public final List<Map<String, Object>> goldMoves = new ArrayList<>();
    /** The gold records (account_goldlist) and integral records (account_integrallist), oldest first. */
    public final List<Map<String, Object>> goldRecords = new ArrayList<>();
    public final List<Map<String, Object>> integralRecords = new ArrayList<>();
    /** order_googlepay's orders by order id: user_id, product_id, product_type, and once closed by
     * notify_googlepay, purchase_token. */
    public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Visits, oldest first: {user_id (the viewer), to_user_id (the user seen), visit_time}. */
    public final List<Map<String, String>> visits = new ArrayList<>();
    /** The last photo_id / video_id given (photo_upload, video_upload, addVideo). */
    public int lastMediaId;
    /** The customer service accounts sys_kefu lists: type (1 QQ, 2 WeChat), account, name, content. */
    public final List<Map<String, Object>> kefu = new ArrayList<>();
    /** What share_index gives the invite page to share. */
    public String shareTitle = "邀请好友，一起来聊天";
    public String shareBody = "注册即送金币";
    public String shareUrl = "http://m.app.example/index.php?m=invite_reg";
    public String shareImage = "";

    /** Call prices: gold a minute, the host's integral a minute, the star level they need. */
    static final int[][] CHARGES = {{20, 10, 0}, {30, 15, 0}, {50, 25, 1}, {80, 40, 2}, {100, 50, 3}};
    /** The provinces: code, name, then each city's code and name. */
    static final String[][] PROVINCES = {
            {"11", "北京市", "1101", "北京市"},
            {"31", "上海市", "3101", "上海市"},
            {"44", "广东省", "4401", "广州市", "4403", "深圳市", "4404", "珠海市"},
            {"33", "浙江省", "3301", "杭州市", "3302", "宁波市"},
            {"51", "四川省", "5101", "成都市", "5107", "绵阳市"},
    };
    /** The gold a private photo costs when it names no price of its own. */
    public int photoPrice = 20;
    /** Reports {user_id (who reported), target_id, type (reason "1" to "5"), time}. */
    public final List<Map<String, Object>> tipoffs = new ArrayList<>();
    /**
     * The call records by sign (newchat_start): user_id (the caller), to_user_id, type (video or
     * audio), price (gold a minute), minutes (billed), total (gold taken), connected, and once
     * ended, duration (seconds) and ended.
     */
    public final Map<String, Map<String, Object>> chats = new LinkedHashMap<>();
    /** The ready-made phrases a chat offers (system_msglist), in order. */
    public final List<String> quickPhrases = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;

    public ApiStore() {
        addGift("玫瑰", 10);
        addGift("棒棒糖", 20);
        addGift("爱心", 52);
        addGift("香水", 99);
        addGift("钻戒", 520);
        addGift("跑车", 1314);
        Collections.addAll(sensitiveWords, "微信号", "加微信", "QQ号", "转账");
        wordsRevision = 1;
        addKefu(1, "800012345", "QQ客服", "工作日 9:00-24:00");
        addKefu(2, "kefu_2026", "微信客服", "添加后请留言");
    }

    public void addKefu(int type, String account, String name, String content) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", type);
        item.put("account", account);
        item.put("name", name);
        item.put("content", content);
        kefu.add(item);
    }

    /** Records that viewer opened target's profile. */
    public void recordVisit(StoredUser viewer, StoredUser target) {
        Map<String, String> visit = new LinkedHashMap<>();
        visit.put("user_id", viewer.userId);
        visit.put("to_user_id", target.userId);
        visit.put("visit_time", String.valueOf(now()));
        visits.add(visit);
        target.visitNum++;
    }

    /** {province name, city name} of a city code, or null. */
    public String[] place(String cityCode) {
        for (String[] province : PROVINCES) {
            for (int i = 2; i + 1 < province.length; i += 2) {
                if (province[i].equals(cityCode)) {
                    return new String[]{province[1], province[i + 1]};
                }
            }
        }
        return null;
    }

    public void addGift(String name, int price) {
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("id", String.valueOf(gifts.size() + 1));
        gift.put("name", name);
        gift.put("price", String.valueOf(price));
        gift.put("image", "");
        gifts.add(gift);
    }

    public void addBanner(String src, String url, int type) {
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("src", src);
        banner.put("url", url);
        banner.put("type", type);
        banners.add(banner);
    }

    /** A video of the owner: {video_id, image, src, description, price, create_time, look_times}. */
    public Map<String, Object> addVideo(StoredUser owner, String src, String image, int price, String description) {
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("video_id", String.valueOf(++lastMediaId));
        video.put("image", image);
        video.put("src", src);
        video.put("description", description);
        video.put("price", String.valueOf(price));
        video.put("create_time", String.valueOf(now()));
        video.put("look_times", "0");
        owner.videos.add(video);
        return video;
    }

    /** Takes gold from one user, gives it to the other and records the move with its time. */
    public void moveGold(StoredUser from, StoredUser to, int gold) {
        from.gold -= gold;
        to.gold += gold;
        recordMove(from, to, gold);
    }

    /**
     * Takes gold from one user and adds it to the other's integral, as a minute of a call is paid,
     * and records the move with its time for the rankings.
     */
    public void moveGoldToIntegral(StoredUser from, StoredUser to, int gold) {
        from.gold -= gold;
        to.integral += gold;
        recordMove(from, to, gold);
    }

    private void recordMove(StoredUser from, StoredUser to, int gold) {
        Map<String, Object> move = new LinkedHashMap<>();
        move.put("from", from.userId);
        move.put("to", to.userId);
        move.put("gold", gold);
        move.put("time", System.currentTimeMillis());
        goldMoves.add(move);
    }

    /**
     * Writes a gold record for account_goldlist: type "1" gold the user got (a recharge, an unlock
     * of the user's photo or video, a red packet), "2" gold the user spent (a gift sent, an unlock,
     * a call). It changes no balance: the caller changes user.gold.
     */
    public void recordGold(StoredUser user, int amount, String desc, String type) {
        goldRecords.add(record(user, amount, desc, type, ""));
    }

    /**
     * Writes an integral record for account_integrallist: type "1" integral earned, with its
     * rewardType for the statistics ("1" a gift, "5" a video call, "6" a voice call, "10" an
     * invitation, "" a red packet), "2" integral withdrawn. It changes no balance: the caller
     * changes user.integral.
     */
    public void recordIntegral(StoredUser user, int amount, String desc, String type, String rewardType) {
        integralRecords.add(record(user, amount, desc, type, rewardType));
    }

    private static Map<String, Object> record(StoredUser user, int amount, String desc, String type,
                                              String rewardType) {
        long now = System.currentTimeMillis();
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("user_id", user.userId);
        record.put("time", now);
        record.put("ctime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now)));
        record.put("desc", desc);
        record.put("desc2", "");
        record.put("price", String.valueOf(amount));
        record.put("type", type);
        record.put("reward_type", rewardType);
        return record;
    }

    public StoredUser newUser() {
        StoredUser user = new StoredUser(String.valueOf(nextUserId++));
        user.imtoken = randomHex(16);
        usersById.put(user.userId, user);
        return user;
    }

    /** Opens a session for the user and returns its token. */
    public String issueToken(StoredUser user) {
        String token = randomHex(16);
        tokens.put(token, user.userId);
        return token;
    }

    public StoredUser userByToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : usersById.get(userId);
    }

    /** The users who follow this one, in the store's order. */
    public List<StoredUser> fansOf(StoredUser user) {
        List<StoredUser> fans = new ArrayList<>();
        for (StoredUser other : usersById.values()) {
            if (other.following.contains(user.userId)) {
                fans.add(other);
            }
        }
        return fans;
    }

    /** The owner of the photo with this id, or null. */
    public StoredUser photoOwner(String photoId) {
        for (StoredUser user : usersById.values()) {
            for (Map<String, Object> photo : user.photos) {
                if (photoId.equals(String.valueOf(photo.get("photo_id")))) {
                    return user;
                }
            }
        }
        return null;
    }

    public String newVerifyCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(phone, code);
        return code;
    }

    /** The time in seconds, as the lists give it. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
