/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): the system actions the start calls.
 */
package com.lorrarel.hualanguage.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * system_version, system_config, system_update, filter_wordlist.
 */
final class SystemActions {

    static void register(ApiServer server) {
        // SystemVersionBean: type, config, updnum, sendmsg, ppurl, kefu{mintime, maxtime, tips}.
        server.on("system_version", call -> {
            ApiStore store = call.store;
            Map<String, Object> reply = new LinkedHashMap<>();
            int versionCode = Call.parseInt(call.field("versionCode"));
            reply.put("msg", versionCode < store.latestVersionCode ? "有新版本可更新" : "已是最新版本");
            reply.put("type", store.urlType);
            reply.put("config", store.configMode);
            reply.put("updnum", store.wordsRevision);
            reply.put("sendmsg", store.sendMsg);
            // The app opens ppurl + "/index.php?m=w_g&t=TOKEN..." for the pay pages.
            reply.put("ppurl", server.url() + "android");
            Map<String, Object> kefu = new LinkedHashMap<>();
            kefu.put("mintime", store.kefuMinTime);
            kefu.put("maxtime", store.kefuMaxTime);
            kefu.put("tips", store.kefuTips);
            reply.put("kefu", kefu);
            return reply;
        });

        // SystemConfigBean: gift[{list[{gift_id, name, image, price}]}].
        server.on("system_config", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> gift : call.store.gifts) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("gift_id", gift.get("id"));
                item.put("name", gift.get("name"));
                item.put("image", gift.get("image"));
                item.put("price", gift.get("price"));
                list.add(item);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("list", list);
            return Call.reply("gift", Collections.singletonList(group));
        });

        // Records what the signed-in device runs.
        server.on("system_update", call -> {
            StoredUser user = call.user();
            for (String key : new String[]{"channel", "versionCode", "phoneModel", "phoneVersion"}) {
                user.device.put(key, call.field(key));
            }
            return Call.reply("msg", "更新成功");
        });

        // SensitiveWordsListBean: list of words; its revision is system_version's updnum.
        server.on("filter_wordlist", call -> {
            return Call.reply("list", new ArrayList<>(call.store.sensitiveWords));
        });
    }

    private SystemActions() {
    }
}
