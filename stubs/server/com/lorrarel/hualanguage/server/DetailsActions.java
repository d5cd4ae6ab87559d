/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): the actions of a user's details and of
 * the contact lists (follow, block, report, photos and their unlock, videos, following, fans,
 * friends).
 */
package com.lorrarel.hualanguage.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * fans_add, fans_delfollow, black_add, black_del, anchor_tipoff, photo_getList, photo_unlock,
 * video_getList, fans_fwlist, fans_fslist, friend_getlist.
 */
final class DetailsActions {

    /** Users a page of the contact lists. */
    static final int PAGE_SIZE = 20;

    static void register(ApiServer server) {
        server.on("fans_add", call -> {
            StoredUser user = call.user();
            StoredUser target = call.target();
            if (target == user) {
                throw ApiError.refused("不能关注自己");
            }
            if (user.following.add(target.userId)) {
                user.followedAt.put(target.userId, ApiStore.now());
            }
            return Call.reply("msg", "关注成功");
        });

        server.on("fans_delfollow", call -> {
            StoredUser user = call.user();
            StoredUser target = call.target();
            user.following.remove(target.userId);
            user.followedAt.remove(target.userId);
            return Call.reply("msg", "已取消关注");
        });

        server.on("black_add", call -> {
            StoredUser user = call.user();
            StoredUser target = call.target();
            if (target == user) {
                throw ApiError.refused("不能拉黑自己");
            }
            user.blocked.add(target.userId);
            return Call.reply("msg", "已加入黑名单");
        });

        server.on("black_del", call -> {
            StoredUser user = call.user();
            user.blocked.remove(call.target().userId);
            return Call.reply("msg", "已移出黑名单");
        });

        // The reason is type, "1" to "5" (ReportDialog's choices).
        server.on("anchor_tipoff", call -> {
            StoredUser user = call.user();
            StoredUser target = call.target();
            Map<String, Object> tipoff = new LinkedHashMap<>();
            tipoff.put("user_id", user.userId);
            tipoff.put("target_id", target.userId);
            tipoff.put("type", call.required("type", "请选择举报原因"));
            tipoff.put("time", ApiStore.now());
            call.store.tipoffs.add(tipoff);
            return Call.reply("msg", "举报成功");
        });

        // PhotoGetListBean.list: photo_id, src, type, status. A private photo the caller may not
        // see yet comes as type "2", status "3"; every other one as type "1", status "0".
        server.on("photo_getList", call -> {
            StoredUser user = call.user();
            if (call.field("user_id").isEmpty() || call.field("user_id").equals(user.userId)) {
                // My own album (no user_id, or mine): each photo with its type and review status
                // as stored.
                return Call.reply("list", new ArrayList<>(user.photos));
            }
            StoredUser target = call.target();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> photo : target.photos) {
                boolean locked = isLocked(user, target, photo);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("photo_id", photo.get("photo_id"));
                item.put("src", photo.get("src"));
                item.put("type", locked ? "2" : "1");
                item.put("status", locked ? "3" : "0");
                list.add(item);
            }
            return Call.reply("list", list);
        });

        // Moves the photo's price from the caller's gold to the owner's the first time; a VIP (whom
        // the app shows no lock) and the owner pay nothing; too little gold gives LACK_BALANCE.
        server.on("photo_unlock", call -> {
            StoredUser user = call.user();
            String photoId = call.required("pid", "缺少照片");
            StoredUser owner = call.store.photoOwner(photoId);
            if (owner == null) {
                throw ApiError.refused("照片不存在");
            }
            Map<String, Object> photo = null;
            for (Map<String, Object> p : owner.photos) {
                if (photoId.equals(String.valueOf(p.get("photo_id")))) {
                    photo = p;
                }
            }
            if (isLocked(user, owner, photo)) {
                Object ownPrice = photo.get("price");
                int price = ownPrice == null ? call.store.photoPrice : Integer.parseInt(String.valueOf(ownPrice));
                if (user.gold < price) {
                    throw new ApiError(ApiError.LACK_BALANCE, "金币不足，请充值");
                }
                call.store.moveGold(user, owner, price);
                call.store.recordGold(user, price, "解锁照片", "2");
                call.store.recordGold(owner, price, "照片被解锁", "1");
                user.unlockedPhotos.add(photoId);
            }
            return Call.reply("msg", "解锁成功");
        });

        // DetailsVideoGetListBean: list[{video_id, description, image, praise, look_times,
        // create_time, status ("1" open to the caller), user{user_id, nickname, avatar}}], share.
        // Likes and locks as the video tab gives them (VideoActions).
        server.on("video_getList", call -> {
            StoredUser user = call.user();
            if (call.field("user_id").isEmpty()) {
                // My own videos (VideoGetListBean): video_id, src, image and review status as stored.
                return Call.reply("list", call.page(user.videos, PAGE_SIZE));
            }
            StoredUser target = call.target();
            List<Map<String, Object>> videos = call.page(target.videos, PAGE_SIZE);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> video : videos) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("video_id", video.get("video_id"));
                item.put("description", text(video, "description"));
                item.put("image", video.get("image"));
                item.put("praise", String.valueOf(VideoActions.praise(call.store, video)));
                item.put("look_times", text(video, "look_times"));
                item.put("create_time", text(video, "create_time"));
                item.put("status", VideoActions.isOpen(user, target, video) ? "1" : "0");
                item.put("user", target.brief());
                list.add(item);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("list", list);
            reply.put("share", VideoActions.share(target.nickname, server.url() + "share?", target.avatar,
                    target.signtext));
            return reply;
        });

        // FansFwListBean: those the caller follows, visit_time being when it followed them.
        server.on("fans_fwlist", call -> {
            StoredUser user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : user.following) {
                list.add(contact(call.store.usersById.get(id), user.followedAt.get(id)));
            }
            return Call.reply("list", call.page(list, PAGE_SIZE));
        });

        // FansFsListBean: those who follow the caller, visit_time being when they did.
        server.on("fans_fslist", call -> {
            StoredUser user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (StoredUser fan : call.store.fansOf(user)) {
                list.add(contact(fan, fan.followedAt.get(user.userId)));
            }
            return Call.reply("list", call.page(list, PAGE_SIZE));
        });

        // FriendListBean: those the caller follows who follow the caller back.
        server.on("friend_getlist", call -> {
            StoredUser user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : user.following) {
                StoredUser friend = call.store.usersById.get(id);
                if (friend.following.contains(user.userId)) {
                    Long mine = user.followedAt.get(id);
                    Long theirs = friend.followedAt.get(user.userId);
                    list.add(contact(friend, mine == null ? theirs
                            : theirs == null ? mine : Long.valueOf(Math.max(mine, theirs))));
                }
            }
            return Call.reply("list", call.page(list, PAGE_SIZE));
        });
    }

    /** A private photo, not the caller's own, that the caller has not unlocked and is no VIP. */
    private static boolean isLocked(StoredUser user, StoredUser owner, Map<String, Object> photo) {
        return "2".equals(String.valueOf(photo.get("type"))) && user != owner && !user.isVip()
                && !user.unlockedPhotos.contains(String.valueOf(photo.get("photo_id")));
    }

    private static Map<String, Object> contact(StoredUser user, Long since) {
        Map<String, Object> item = user.brief();
        item.put("signtext", user.signtext);
        item.put("gender", user.gender);
        item.put("star_level", user.starLevel);
        item.put("vip_level", user.vipLevel);
        item.put("visit_time", since == null ? "" : String.valueOf(since));
        return item;
    }

    private static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private DetailsActions() {
    }
}
