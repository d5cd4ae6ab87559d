/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): one incoming request.
 */
package com.lorrarel.hualanguage.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The form fields of one request, with the store the action works on.
 */
public class Call {

    private final Map<String, String> form;
    public final ApiStore store;

    Call(Map<String, String> form, ApiStore store) {
        this.form = form;
        this.store = store;
    }

    /** The field, or "" when the app did not send it. */
    public String field(String name) {
        String value = form.get(name);
        return value == null ? "" : value.trim();
    }

    /** The field, refused with msg when empty. */
    public String required(String name, String msg) {
        String value = field(name);
        if (value.isEmpty()) {
            throw ApiError.refused(msg);
        }
        return value;
    }

    /** The user the token field belongs to; a missing or unknown token gives the expired status. */
    public StoredUser user() {
        StoredUser user = store.userByToken(field("token"));
        if (user == null) {
            throw new ApiError(ApiError.TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        return user;
    }

    /** The user named by the user_id field. */
    public StoredUser target() {
        StoredUser user = store.usersById.get(field("user_id"));
        if (user == null) {
            throw ApiError.refused("用户不存在");
        }
        return user;
    }

    /** Page n (the page field, from 1; none means the first) of the list, size items a page. */
    <T> List<T> page(List<T> all, int size) {
        int n = Math.max(1, parseInt(field("page")));
        int from = (int) Math.min(all.size(), (n - 1L) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The number, 0 when the value is not one. */
    static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A reply of one field: reply("msg", "...") or reply("list", list). */
    static Map<String, Object> reply(String key, Object value) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put(key, value);
        return reply;
    }
}
