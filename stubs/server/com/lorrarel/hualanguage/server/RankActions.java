/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): the rankings.
 */
package com.lorrarel.hualanguage.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * rank_getlist: type goddess_day/week/month ranks users by the gold they received in the last
 * 1, 7 or 30 days, upstart_* by the gold they spent (ApiStore.goldMoves). RankingGetListBean:
 * toplist the first three, list the rest, a page at a time.
 */
final class RankActions {

    /** Rows of list a page holds. */
    static final int PAGE_SIZE = 20;

    static void register(ApiServer server) {
        server.on("rank_getlist", call -> {
            call.user();
            String[] type = call.required("type", "缺少榜单类型").split("_");
            String side;
            if ("goddess".equals(type[0])) {
                side = "to";
            } else if ("upstart".equals(type[0])) {
                side = "from";
            } else {
                throw ApiError.refused("榜单类型不正确");
            }
            int days;
            switch (type.length > 1 ? type[1] : "") {
                case "day":
                    days = 1;
                    break;
                case "week":
                    days = 7;
                    break;
                case "month":
                    days = 30;
                    break;
                default:
                    throw ApiError.refused("榜单类型不正确");
            }
            long since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
            Map<String, Integer> totals = new LinkedHashMap<>();
            for (Map<String, Object> move : call.store.goldMoves) {
                if (((Number) move.get("time")).longValue() >= since) {
                    totals.merge(String.valueOf(move.get(side)), ((Number) move.get("gold")).intValue(), Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(totals.entrySet());
            ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());

            int top = Math.min(3, ranked.size());
            List<Map<String, Object>> toplist = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : ranked.subList(0, top)) {
                toplist.add(row(call.store, entry));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : call.page(ranked.subList(top, ranked.size()), PAGE_SIZE)) {
                list.add(row(call.store, entry));
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("toplist", toplist);
            reply.put("list", list);
            return reply;
        });
    }

    private static Map<String, Object> row(ApiStore store, Map.Entry<String, Integer> entry) {
        StoredUser user = store.usersById.get(entry.getKey());
        Map<String, Object> row = user.brief();
        row.put("signtext", user.signtext);
        row.put("gender", user.gender);
        row.put("star_level", user.starLevel);
        row.put("exponential", String.valueOf(entry.getValue()));
        return row;
    }

    private RankActions() {
    }
}
