/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): sending a gift.
 */
package com.lorrarel.hualanguage.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * gift_send: moves the gift's price times the count in gold from the sender to the receiver.
 */
final class GiftActions {

    static void register(ApiServer server) {
        server.on("gift_send", call -> {
            StoredUser sender = call.user();
            StoredUser receiver = call.target();
            String giftId = call.required("gid", "请选择礼物");
            Map<String, Object> gift = null;
            for (Map<String, Object> g : call.store.gifts) {
                if (giftId.equals(String.valueOf(g.get("id")))) {
                    gift = g;
                }
            }
            if (gift == null) {
                throw ApiError.refused("礼物不存在");
            }
            int num;
            try {
                num = Integer.parseInt(call.field("num"));
            } catch (NumberFormatException e) {
                num = 0;
            }
            if (num <= 0) {
                throw ApiError.refused("礼物数量不正确");
            }
            int total = Integer.parseInt(String.valueOf(gift.get("price"))) * num;
            if (sender.gold < total) {
                throw new ApiError(VideoActions.LACK_BALANCE, "金币不足");
            }
            call.store.moveGold(sender, receiver, total);
            receiver.giftsReceived.merge(giftId, num, Integer::sum);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("msg", "赠送成功");
            return reply;
        });
    }

    private GiftActions() {
    }
}
