// Stand-in for ShareSDK: the account a platform handed back, by key.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    static final String KEY_USER_ID = "userID";
    static final String KEY_USER_NAME = "nickname";

    private final Map<String, String> values = new HashMap<>();

    void put(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get(KEY_USER_ID);
    }

    public String getUserName() {
        return values.get(KEY_USER_NAME);
    }

    /** The accounts handed out here have no icon. */
    public String getUserIcon() {
        return null;
    }

    /** The accounts handed out here have no gender. */
    public String getUserGender() {
        return null;
    }
}
