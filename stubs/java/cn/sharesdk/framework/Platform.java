// Stand-in for ShareSDK: a sign-in and share platform. No platform app or server can be reached
// here: the first log-in on a platform hands back an account made from the platform name and a
// counter kept in memory, which the platform keeps for later log-ins in the process; a share reports
// completion (nothing reads what was shared, so it is not kept).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** Numbers the accounts handed out, over all platforms. */
    private static final AtomicInteger accountCounter = new AtomicInteger();

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Hands back the account logged in on the platform (the account param, the user's own when
     * null), authorizing first if no account is held yet.
     */
    public void showUser(String account) {
        if (db.getUserId() == null) {
            int number = accountCounter.incrementAndGet();
            String userId = name + "_" + number;
            db.put(PlatformDb.KEY_USER_ID, userId);
            db.put(PlatformDb.KEY_USER_NAME, name + " user " + number);
            db.put("unionid", name + "_union_" + number);
        }
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<>();
            res.put(PlatformDb.KEY_USER_ID, db.getUserId());
            res.put(PlatformDb.KEY_USER_NAME, db.getUserName());
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** What is shared. */
    public static class ShareParams {
        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }

        public void setUrl(String url) {
        }

        public void setShareType(int shareType) {
        }
    }
}
