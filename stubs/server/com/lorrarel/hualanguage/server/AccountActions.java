/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): the "me" tab's actions (dashboard counts,
 * profile edits, call switches and prices, provinces and cities, visitors, black list, customer
 * service, the invite page's share).
 */
package com.lorrarel.hualanguage.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * user_getFans, user_edituser, user_charge, user_editcharge, map_province, map_city, visit_getlist,
 * black_getlist, sys_kefu, share_index.
 */
final class AccountActions {

    /** visit_getlist's type for the users who looked at me; "1" is those I looked at. */
    private static final String WHO_LOOKED_AT_ME = "2";
    private static final int PAGE_SIZE = 20;

    static void register(ApiServer server) {
        // UserGetFansBean.data: follows_num, fans_num, friend_num (follows both ways).
        server.on("user_getFans", call -> {
            StoredUser user = call.user();
            List<StoredUser> fans = call.store.fansOf(user);
            int friends = 0;
            for (StoredUser fan : fans) {
                if (user.following.contains(fan.userId)) {
                    friends++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("follows_num", user.following.size());
            data.put("fans_num", fans.size());
            data.put("friend_num", friends);
            return Call.reply("data", data);
        });

        // One field of the profile: type names it, value is its new value (a city by its code).
        server.on("user_edituser", call -> {
            StoredUser user = call.user();
            String type = call.field("type");
            String value = call.field("value");
            switch (type) {
                case "nickname":
                    user.nickname = call.required("value", "请输入昵称");
                    break;
                case "signtext":
                    user.signtext = value;
                    break;
                case "avatar":
                    user.avatar = call.required("value", "请上传头像");
                    break;
                case "birthday":
                    user.birthday = value;
                    user.age = age(value);
                    break;
                case "city":
                    String[] place = call.store.place(value);
                    if (place == null) {
                        throw ApiError.refused("城市不存在");
                    }
                    user.province = place[0];
                    user.city = place[1];
                    break;
                default:
                    throw ApiError.refused("不能修改该资料");
            }
            return Call.reply("msg", "修改成功");
        });

        // UserChargeBean.list: the prices of type video or voice; selected 0 for those above the
        // user's star level.
        server.on("user_charge", call -> {
            StoredUser user = call.user();
            chargeType(call.field("type"));
            int star = Call.parseInt(user.starLevel);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int[] price : ApiStore.CHARGES) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", price[0] + "金币/分钟");
                item.put("desc", price[2] == 0 ? "所有人可选" : price[2] + "星以上可选");
                item.put("gold", String.valueOf(price[0]));
                item.put("integral", String.valueOf(price[1]));
                item.put("selected", star >= price[2] ? 1 : 0);
                list.add(item);
            }
            return Call.reply("list", list);
        });

        // type is_video / is_voice: the call switch, value 1 open or 0 closed. type video / voice:
        // the price, value the gold of one of user_charge's rows; the user's video_coin /
        // voice_coin becomes that row's integral.
        server.on("user_editcharge", call -> {
            StoredUser user = call.user();
            String type = call.field("type");
            String value = call.field("value");
            if (type.equals("is_video") || type.equals("is_voice")) {
                if (!value.equals("1") && !value.equals("0")) {
                    throw ApiError.refused("参数错误");
                }
                if (type.equals("is_video")) {
                    user.isVideo = value;
                } else {
                    user.isVoice = value;
                }
            } else {
                chargeType(type);
                int[] price = null;
                for (int[] row : ApiStore.CHARGES) {
                    if (String.valueOf(row[0]).equals(value)) {
                        price = row;
                    }
                }
                if (price == null) {
                    throw ApiError.refused("价格不存在");
                }
                if (Call.parseInt(user.starLevel) < price[2]) {
                    throw ApiError.refused("星级不够，不能设置该价格");
                }
                if (type.equals("video")) {
                    user.videoCoin = String.valueOf(price[1]);
                } else {
                    user.voiceCoin = String.valueOf(price[1]);
                }
            }
            return Call.reply("msg", "设置成功");
        });

        // MapProvinceBean.list: code, name.
        server.on("map_province", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] province : ApiStore.PROVINCES) {
                list.add(place(province[0], province[1]));
            }
            return Call.reply("list", list);
        });

        // MapCityBean.list: "$" + province code -> cities {code, name}.
        server.on("map_city", call -> {
            Map<String, Object> list = new LinkedHashMap<>();
            for (String[] province : ApiStore.PROVINCES) {
                List<Map<String, Object>> cities = new ArrayList<>();
                for (int i = 2; i + 1 < province.length; i += 2) {
                    cities.add(place(province[i], province[i + 1]));
                }
                list.put("$" + province[0], cities);
            }
            return Call.reply("list", list);
        });

        // VisitGetListBean.list, newest first: type 2 who looked at me, type 1 whom I looked at.
        server.on("visit_getlist", call -> {
            StoredUser user = call.user();
            boolean lookedAtMe = WHO_LOOKED_AT_ME.equals(call.field("type"));
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, String> visit : call.store.visits) {
                String viewer = visit.get("user_id");
                String seen = visit.get("to_user_id");
                String other = lookedAtMe ? (seen.equals(user.userId) ? viewer : null)
                        : (viewer.equals(user.userId) ? seen : null);
                StoredUser shown = other == null ? null : call.store.usersById.get(other);
                if (shown != null) {
                    Map<String, Object> item = shown.brief();
                    item.put("signtext", shown.signtext);
                    item.put("gender", shown.gender);
                    item.put("is_verify", shown.isVerify);
                    item.put("vip_level", shown.vipLevel);
                    item.put("visit_time", visit.get("visit_time"));
                    all.add(0, item);
                }
            }
            return Call.reply("list", call.page(all, PAGE_SIZE));
        });

        // BlackGetListBean.list: user_id, nickname, avatar of the users I blocked.
        server.on("black_getlist", call -> {
            StoredUser user = call.user();
            List<Map<String, Object>> all = new ArrayList<>();
            for (String id : user.blocked) {
                StoredUser other = call.store.usersById.get(id);
                if (other != null) {
                    all.add(other.brief());
                }
            }
            return Call.reply("list", call.page(all, PAGE_SIZE));
        });

        // ContactKefuBean.kefu: type (1 QQ, 2 WeChat), account, name, content.
        server.on("sys_kefu", call -> {
            call.user();
            return Call.reply("kefu", new ArrayList<>(call.store.kefu));
        });

        // ShareIndexBean.data: title, url (the invite page with my invite code), image, body.
        server.on("share_index", call -> {
            StoredUser user = call.user();
            ApiStore store = call.store;
            return Call.reply("data", VideoActions.share(store.shareTitle,
                    store.shareUrl + "&uid=" + user.userId, store.shareImage, store.shareBody));
        });
    }

    private static void chargeType(String type) {
        if (!type.equals("video") && !type.equals("voice")) {
            throw ApiError.refused("参数错误");
        }
    }

    /** Whole years since a birthday written y-M-d, or "" when it cannot be read. */
    private static String age(String birthday) {
        try {
            String[] parts = birthday.split("-");
            java.time.LocalDate born = java.time.LocalDate.of(Integer.parseInt(parts[0]),
                    Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            return String.valueOf(java.time.Period.between(born, java.time.LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            throw ApiError.refused("生日格式错误");
        }
    }

    private static Map<String, Object> place(String code, String name) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("code", code);
        item.put("name", name);
        return item;
    }

    private AccountActions() {
    }
}
