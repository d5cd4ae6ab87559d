/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): my photos and videos, and the anchor
 * verification request.
 */
package com.lorrarel.hualanguage.server;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * photo_upload, photo_del, video_upload, video_del, user_verify2 (photo_getList and video_getList
 * of my own album are answered by DetailsActions).
 * A new photo or video waits for review (status "2"); a verification request makes is_verify "2".
 */
final class MediaActions {

    private static final String PENDING_REVIEW = "2";

    static void register(ApiServer server) {
        // type 1 public, 2 private; src is the stored upload's path.
        server.on("photo_upload", call -> {
            StoredUser user = call.user();
            String type = call.field("type");
            if (!type.equals("1") && !type.equals("2")) {
                throw ApiError.refused("参数错误");
            }
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("photo_id", String.valueOf(++call.store.lastMediaId));
            photo.put("src", call.required("src", "请上传图片"));
            photo.put("type", type);
            photo.put("status", PENDING_REVIEW);
            user.photos.add(photo);
            return Call.reply("msg", "上传成功，等待审核");
        });

        server.on("photo_del", call -> {
            remove(call.user().photos, "photo_id", call.field("pid"), "图片不存在");
            return Call.reply("msg", "删除成功");
        });

        // src is the stored video's path, image its cover, desc its description as the lists give it.
        server.on("video_upload", call -> {
            StoredUser user = call.user();
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("video_id", String.valueOf(++call.store.lastMediaId));
            video.put("src", call.required("src", "请上传视频"));
            video.put("image", call.required("image", "请上传封面"));
            video.put("description", call.field("desc"));
            video.put("status", PENDING_REVIEW);
            user.videos.add(video);
            return Call.reply("msg", "上传成功，等待审核");
        });

        server.on("video_del", call -> {
            remove(call.user().videos, "video_id", call.field("vid"), "视频不存在");
            return Call.reply("msg", "删除成功");
        });

        // verify is the selfie's path; the profile it carries is applied once reviewed.
        server.on("user_verify2", call -> {
            StoredUser user = call.user();
            if ("1".equals(user.isVerify)) {
                throw ApiError.refused("您已通过认证");
            }
            user.verifyRequest.put("verify", call.required("verify", "请上传自拍照"));
            user.verifyRequest.put("nickname", call.required("nickname", "请输入昵称"));
            user.verifyRequest.put("signtext", call.field("signtext"));
            user.verifyRequest.put("avatar", call.field("avatar"));
            user.isVerify = PENDING_REVIEW;
            return Call.reply("msg", "提交成功，等待审核");
        });
    }

    private static void remove(List<Map<String, Object>> items, String key, String id, String missing) {
        for (Iterator<Map<String, Object>> it = items.iterator(); it.hasNext(); ) {
            if (String.valueOf(it.next().get(key)).equals(id)) {
                it.remove();
                return;
            }
        }
        throw ApiError.refused(missing);
    }

    private MediaActions() {
    }
}
