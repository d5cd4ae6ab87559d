/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): sending a gift.
 */
package com.lorrarel.hualanguage.server;

import java.util.Map;

/**
 * gift_send: takes the gift's price times the count in gold from the sender and adds it to the
 * receiver's integral (a received gift is integral earned: the statistics' "gift income", reward
 * type "1"), with the sender's spending record and the receiver's earning record.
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
            int num = Call.parseInt(call.field("num"));
            if (num <= 0) {
                throw ApiError.refused("礼物数量不正确");
            }
            int total = Integer.parseInt(String.valueOf(gift.get("price"))) * num;
            if (sender.gold < total) {
                throw new ApiError(ApiError.LACK_BALANCE, "金币不足");
            }
            String gifts = gift.get("name") + " x" + num;
            call.store.moveGoldToIntegral(sender, receiver, total);
            call.store.recordGold(sender, total, "送出礼物：" + gifts, "2");
            call.store.recordIntegral(receiver, total, "收到礼物：" + gifts, "1", "1");
            receiver.giftsReceived.merge(giftId, num, Integer::sum);
            return Call.reply("msg", "赠送成功");
        });
    }

    private GiftActions() {
    }
}
