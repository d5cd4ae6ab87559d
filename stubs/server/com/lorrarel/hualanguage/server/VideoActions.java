/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): the video actions of the video tab and
 * the player, and the share template.
 */
package com.lorrarel.hualanguage.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * video_newlist, video_hotlist, video_followlist, video_unlock, video_praise.
 */
final class VideoActions {

    /** Videos a list page holds. */
    static final int PAGE_SIZE = 10;

    private static final Comparator<Map<String, Object>> NEWEST_FIRST =
            Comparator.comparing((Map<String, Object> v) -> number(v, "create_time"))
                    .thenComparing(v -> number(v, "video_id")).reversed();

    static void register(ApiServer server) {
        // WelfareCenterGetListBean: list (newest first) and share.
        server.on("video_newlist", call -> {
            StoredUser viewer = call.user();
            List<Map<String, Object>> videos = allVideos(call.store, null);
            videos.sort(NEWEST_FIRST);
            return videoList(server, call, viewer, videos);
        });

        // The most liked first, then the most watched.
        server.on("video_hotlist", call -> {
            StoredUser viewer = call.user();
            List<Map<String, Object>> videos = allVideos(call.store, null);
            videos.sort(Comparator.comparing((Map<String, Object> v) -> praise(call.store, v))
                    .thenComparing(v -> number(v, "look_times"))
                    .reversed());
            return videoList(server, call, viewer, videos);
        });

        // Only the videos of the users the caller follows, newest first.
        server.on("video_followlist", call -> {
            StoredUser viewer = call.user();
            List<Map<String, Object>> videos = allVideos(call.store, viewer);
            videos.sort(NEWEST_FIRST);
            return videoList(server, call, viewer, videos);
        });

        // VideoUnlockBean: src and image. A paid video takes its price once; after that, and for
        // a free video or the owner, it is open.
        server.on("video_unlock", call -> {
            StoredUser viewer = call.user();
            Map<String, Object> video = video(call);
            StoredUser owner = owner(call.store, video);
            String videoId = String.valueOf(video.get("video_id"));
            if (!isOpen(viewer, owner, video)) {
                int price = price(video);
                if (viewer.gold < price) {
                    throw new ApiError(ApiError.LACK_BALANCE, "金币不足");
                }
                call.store.moveGold(viewer, owner, price);
                call.store.recordGold(viewer, price, "解锁视频", "2");
                call.store.recordGold(owner, price, "视频被解锁", "1");
                viewer.unlockedVideos.add(videoId);
            }
            video.put("look_times", String.valueOf(number(video, "look_times") + 1));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("src", video.get("src"));
            reply.put("image", video.get("image"));
            return reply;
        });

        // praiseType "0" takes the like back; any other value likes, once per user and video.
        server.on("video_praise", call -> {
            StoredUser viewer = call.user();
            String videoId = String.valueOf(video(call).get("video_id"));
            Map<String, Object> reply = new LinkedHashMap<>();
            if ("0".equals(call.field("praiseType"))) {
                if (!viewer.praisedVideos.remove(videoId)) {
                    throw ApiError.refused("还没有点赞");
                }
                reply.put("msg", "已取消点赞");
            } else {
                if (!viewer.praisedVideos.add(videoId)) {
                    throw ApiError.refused("已经点过赞了");
                }
                reply.put("msg", "点赞成功");
            }
            return reply;
        });
    }

    /** Every stored video, or only those of the users the follower follows. */
    private static List<Map<String, Object>> allVideos(ApiStore store, StoredUser follower) {
        List<Map<String, Object>> videos = new ArrayList<>();
        for (StoredUser user : store.usersById.values()) {
            if (follower == null || follower.following.contains(user.userId)) {
                videos.addAll(user.videos);
            }
        }
        return videos;
    }

    private static Map<String, Object> videoList(ApiServer server, Call call, StoredUser viewer,
                                                 List<Map<String, Object>> videos) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> video : call.page(videos, PAGE_SIZE)) {
            StoredUser owner = owner(call.store, video);
            String videoId = String.valueOf(video.get("video_id"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("video_id", videoId);
            item.put("description", video.get("description"));
            item.put("image", video.get("image"));
            item.put("praise", String.valueOf(praise(call.store, video)));
            item.put("is_praise", viewer.praisedVideos.contains(videoId) ? 1 : 0);
            item.put("look_times", video.get("look_times"));
            item.put("create_time", video.get("create_time"));
            item.put("status", isOpen(viewer, owner, video) ? "1" : "0");
            item.put("user", owner.brief());
            list.add(item);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", list);
        // The share template; its url ends in "&", ready for more fields.
        reply.put("share", share("喵喵", server.url() + "share/index.php?type=video&", "",
                "来喵喵，看更多精彩视频"));
        return reply;
    }

    /** The share the lists and share_index give: title, url, image, body. */
    static Map<String, Object> share(String title, String url, String image, String body) {
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("title", title);
        share.put("url", url);
        share.put("image", image);
        share.put("body", body);
        return share;
    }

    private static Map<String, Object> video(Call call) {
        String videoId = call.required("vid", "视频不存在");
        for (StoredUser user : call.store.usersById.values()) {
            for (Map<String, Object> video : user.videos) {
                if (videoId.equals(String.valueOf(video.get("video_id")))) {
                    return video;
                }
            }
        }
        throw ApiError.refused("视频不存在");
    }

    private static StoredUser owner(ApiStore store, Map<String, Object> video) {
        for (StoredUser user : store.usersById.values()) {
            if (user.videos.contains(video)) {
                return user;
            }
        }
        throw ApiError.refused("视频不存在");
    }

    static boolean isOpen(StoredUser viewer, StoredUser owner, Map<String, Object> video) {
        return price(video) == 0 || viewer == owner
                || viewer.unlockedVideos.contains(String.valueOf(video.get("video_id")));
    }

    private static int price(Map<String, Object> video) {
        return (int) number(video, "price");
    }

    /** The video's numeric field, 0 when it has none. */
    private static long number(Map<String, Object> video, String key) {
        Object value = video.get(key);
        return value == null || String.valueOf(value).isEmpty() ? 0 : Long.parseLong(String.valueOf(value));
    }

    static int praise(ApiStore store, Map<String, Object> video) {
        String videoId = String.valueOf(video.get("video_id"));
        int praise = 0;
        for (StoredUser user : store.usersById.values()) {
            if (user.praisedVideos.contains(videoId)) {
                praise++;
            }
        }
        return praise;
    }

    private VideoActions() {
    }
}
