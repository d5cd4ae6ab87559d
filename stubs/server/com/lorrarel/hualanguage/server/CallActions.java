/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): audio and video calls and their billing.
 */
package com.lorrarel.hualanguage.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * newchat_start, newchat_connect, newchat_getGold, newchat_end. A call is a record of
 * ApiStore.chats under its sign; the caller pays the callee's price (video_coin or voice_coin) at
 * the start of each minute, and the callee's integral gets what was paid.
 */
final class CallActions {

    static void register(ApiServer server) {
        // token (the caller), user_id (the callee), mold, type video / audio; with the sign of a
        // call this caller opened, it answers that call again. ChatStartBean: gold (the caller's),
        // chattime (the seconds the caller can pay for), isrecord, sign.
        server.on("newchat_start", call -> {
            StoredUser caller = call.user();
            StoredUser callee = call.target();
            String type = type(call);
            Map<String, Object> chat;
            String sign = call.field("sign");
            if (!sign.isEmpty()) {
                chat = chat(call, caller);
                if (!callee.userId.equals(chat.get("to_user_id"))) {
                    throw ApiError.refused("通话不存在");
                }
            } else {
                boolean open = "video".equals(type) ? "1".equals(callee.isVideo) : "1".equals(callee.isVoice);
                if (!open) {
                    throw ApiError.refused("video".equals(type) ? "对方已关闭视频通话" : "对方已关闭语音通话");
                }
                int price = Call.parseInt("video".equals(type) ? callee.videoCoin : callee.voiceCoin);
                if (caller.gold < price) {
                    throw new ApiError(ApiError.LACK_BALANCE, "金币不足，请充值");
                }
                sign = UUID.randomUUID().toString().replace("-", "");
                chat = new LinkedHashMap<>();
                chat.put("user_id", caller.userId);
                chat.put("to_user_id", callee.userId);
                chat.put("type", type);
                chat.put("price", price);
                chat.put("minutes", 0);
                chat.put("total", 0);
                chat.put("connected", false);
                call.store.chats.put(sign, chat);
            }
            int price = (Integer) chat.get("price");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("gold", String.valueOf(caller.gold));
            reply.put("chattime", price > 0 ? caller.gold / price * 60 : 0);
            reply.put("isrecord", 0);
            reply.put("sign", sign);
            return reply;
        });

        // The callee has answered: token, user_id, mold, sign, type.
        server.on("newchat_connect", call -> {
            Map<String, Object> chat = chat(call, call.user());
            chat.put("connected", true);
            return Call.reply("msg", "已接通");
        });

        // One minute of a connected call, paid by its caller: token, user_id, sign.
        server.on("newchat_getGold", call -> {
            StoredUser caller = call.user();
            Map<String, Object> chat = chat(call, caller);
            if (!caller.userId.equals(chat.get("user_id")) || !(Boolean) chat.get("connected")) {
                throw ApiError.refused("通话不存在");
            }
            StoredUser callee = call.store.usersById.get(String.valueOf(chat.get("to_user_id")));
            int price = (Integer) chat.get("price");
            if (caller.gold < price) {
                throw new ApiError(ApiError.LACK_BALANCE, "金币不足，通话结束");
            }
            boolean video = "video".equals(chat.get("type"));
            String desc = (video ? "视频通话" : "语音通话") + "1分钟";
            call.store.moveGoldToIntegral(caller, callee, price);
            call.store.recordGold(caller, price, desc, "2");
            call.store.recordIntegral(callee, price, desc, "1", video ? "5" : "6");
            chat.put("minutes", (Integer) chat.get("minutes") + 1);
            chat.put("total", (Integer) chat.get("total") + price);
            return new LinkedHashMap<>();
        });

        // token, user_id, mold, sign, duration (seconds), type: closes the call once, with a summary.
        server.on("newchat_end", call -> {
            Map<String, Object> chat = chat(call, call.user());
            int duration = Call.parseInt(call.field("duration"));
            chat.put("duration", duration);
            chat.put("ended", true);
            return Call.reply("msg", String.format("通话时长%02d:%02d，共%s金币", duration / 60, duration % 60, chat.get("total")));
        });
    }

    private static String type(Call call) {
        String type = call.field("type");
        if (!"video".equals(type) && !"audio".equals(type)) {
            throw ApiError.refused("参数错误");
        }
        return type;
    }

    /** The open call of the sign field that the user is a party to. */
    private static Map<String, Object> chat(Call call, StoredUser user) {
        Map<String, Object> chat = call.store.chats.get(call.field("sign"));
        if (chat == null || !(user.userId.equals(chat.get("user_id")) || user.userId.equals(chat.get("to_user_id")))) {
            throw ApiError.refused("通话不存在");
        }
        if (Boolean.TRUE.equals(chat.get("ended"))) {
            throw ApiError.refused("通话已结束");
        }
        return chat;
    }

    private CallActions() {
    }
}
