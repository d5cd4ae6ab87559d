/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): what a chat asks for.
 */
package com.lorrarel.hualanguage.server;

import java.util.ArrayList;

/**
 * user_getWealth, system_msglist.
 */
final class ChatActions {

    static void register(ApiServer server) {
        // UserGetWealthBean: status and msg; msg tells the gold of user_id.
        server.on("user_getWealth", call -> {
            call.user();
            StoredUser target = call.target();
            return Call.reply("msg", String.valueOf(target.gold));
        });

        // SystemMsgListItemBean: list of the stored quick phrases.
        server.on("system_msglist", call -> {
            call.user();
            return Call.reply("list", new ArrayList<>(call.store.quickPhrases));
        });
    }

    private ChatActions() {
    }
}
