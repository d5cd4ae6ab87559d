/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): what a chat asks for.
 */
package com.lorrarel.hualanguage.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * user_getWealth, system_msglist.
 */
final class ChatActions {

    static void register(ApiServer server) {
        // UserGetWealthBean: status and msg; msg tells the gold of user_id.
        server.on("user_getWealth", call -> {
            call.user();
            StoredUser target = call.target();
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("msg", String.valueOf(target.gold));
            return reply;
        });

        // SystemMsgListItemBean: list of the stored quick phrases.
        server.on("system_msglist", call -> {
            call.user();
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("list", new ArrayList<>(call.store.quickPhrases));
            return reply;
        });
    }

    private ChatActions() {
    }
}
