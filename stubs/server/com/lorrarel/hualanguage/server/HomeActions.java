/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): the home tab's actions (the user lists,
 * the banner and its daily red packet, the search by user ID).
 */
package com.lorrarel.hualanguage.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * anchor_onlist, anchor_hotlist, anchor_citylist, index_banner, index_hongbao, user_search.
 */
final class HomeActions {

    /** Users in one page of the lists; the app asks page 1, 2, ... and stops getting any at the end. */
    static final int PAGE_SIZE = 10;
    /** How far from the caller's stored location the city list reaches. */
    static final double CITY_RADIUS_KM = 50;

    static void register(ApiServer server) {
        // RecommendGetListBean: list of users, all the users the store holds but the caller.
        server.on("anchor_onlist", call -> {
            StoredUser viewer = call.user();
            return page(call, viewer, others(call.store, viewer));
        });

        // The same, the most followed first.
        server.on("anchor_hotlist", call -> {
            StoredUser viewer = call.user();
            List<StoredUser> users = others(call.store, viewer);
            users.sort(Comparator.comparingInt((StoredUser u) -> call.store.fansOf(u).size()).reversed());
            return page(call, viewer, users);
        });

        // The users whose stored location (user_location) is near the caller's, the nearest first;
        // none while the caller has reported no location.
        server.on("anchor_citylist", call -> {
            StoredUser viewer = call.user();
            Map<StoredUser, Double> distance = new LinkedHashMap<>();
            double[] here = point(viewer);
            if (here != null) {
                for (StoredUser user : others(call.store, viewer)) {
                    double[] there = point(user);
                    if (there != null) {
                        double km = km(here, there);
                        if (km <= CITY_RADIUS_KM) {
                            distance.put(user, km);
                        }
                    }
                }
            }
            List<StoredUser> users = new ArrayList<>(distance.keySet());
            users.sort(Comparator.comparingDouble(distance::get));
            return page(call, viewer, users);
        });

        // BannerListBean: list[{src, url, type}] and redpacket{open}: 1 while the red packet is on
        // and the caller has not had today's.
        server.on("index_banner", call -> {
            StoredUser viewer = call.user();
            Map<String, Object> redpacket = new LinkedHashMap<>();
            redpacket.put("open", call.store.redPacketOn && !today().equals(viewer.redPacketDay) ? 1 : 0);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("list", new ArrayList<>(call.store.banners));
            reply.put("redpacket", redpacket);
            return reply;
        });

        // Pays the day's red packet once: gold to a man ("1"), points to a woman.
        server.on("index_hongbao", call -> {
            StoredUser user = call.user();
            if (!call.store.redPacketOn) {
                throw ApiError.refused("红包活动已结束");
            }
            if (today().equals(user.redPacketDay)) {
                throw ApiError.refused("今天的红包已经领过了");
            }
            user.redPacketDay = today();
            if ("1".equals(user.gender)) {
                user.gold += call.store.redPacketGold;
                call.store.recordGold(user, call.store.redPacketGold, "红包", "1");
            } else {
                user.integral += call.store.redPacketIntegral;
                call.store.recordIntegral(user, call.store.redPacketIntegral, "红包", "1", "");
            }
            return Call.reply("msg", "领取成功");
        });

        // Finds a user by ID (keyword); the app then opens that user's details.
        server.on("user_search", call -> {
            call.user();
            StoredUser found = call.store.usersById.get(call.required("keyword", "请输入用户ID"));
            if (found == null) {
                throw ApiError.refused("用户不存在");
            }
            return new LinkedHashMap<>();
        });
    }

    private static List<StoredUser> others(ApiStore store, StoredUser viewer) {
        List<StoredUser> users = new ArrayList<>();
        for (StoredUser user : store.usersById.values()) {
            if (user != viewer) {
                users.add(user);
            }
        }
        return users;
    }

    /** The page the app asked for (from 1), each user as RecommendGetListBean.ListBean. */
    private static Map<String, Object> page(Call call, StoredUser viewer, List<StoredUser> users) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (StoredUser user : call.page(users, PAGE_SIZE)) {
            Map<String, Object> item = user.profile();
            item.put("is_black", viewer.blocked.contains(user.userId) ? "1" : "0");
            item.put("followers", String.valueOf(call.store.fansOf(user).size()));
            list.add(item);
        }
        return Call.reply("list", list);
    }

    /** {lng, lat}, or null when the user has reported none. */
    private static double[] point(StoredUser user) {
        try {
            return new double[]{Double.parseDouble(user.lng), Double.parseDouble(user.lat)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance between two {lng, lat} points. */
    private static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[1]))
                * Math.cos(Math.toRadians(b[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private HomeActions() {
    }
}
