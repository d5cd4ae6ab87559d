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

    /** The gold a private photo costs when it names no price of its own. */
    public int photoPrice = 20;
    /** Profile visits {visitor_id, user_id, visit_time (seconds)}, oldest first. */
    public final List<Map<String, Object>> visits = new ArrayList<>();
    /** Reports {user_id (who reported), target_id, type (reason "1" to "5"), time}. */
    public final List<Map<String, Object>> tipoffs = new ArrayList<>();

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
    }

    public void addGift(String name, int price) {
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("id", String.valueOf(gifts.size() + 1));
        gift.put("name", name);
        gift.put("price", String.valueOf(price));
        gift.put("image", "");
        gifts.add(gift);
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

    /** Records that visitor opened user's profile. */
    public void addVisit(StoredUser visitor, StoredUser user) {
        Map<String, Object> visit = new LinkedHashMap<>();
        visit.put("visitor_id", visitor.userId);
        visit.put("user_id", user.userId);
        visit.put("visit_time", System.currentTimeMillis() / 1000);
        visits.add(visit);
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
