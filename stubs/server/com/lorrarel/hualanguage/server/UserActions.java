/*
 * Stand-in for the app's HTTP API (index.php?m=ACTION): the account actions (register, log in,
 * recover, log out) and the user reads the start and the account screens call.
 */
package com.lorrarel.hualanguage.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * user_location, user_isregister, user_verifyPhone, user_checkVcode, user_register, user_login,
 * user_thirdlogin, user_lostpwd, user_logout, user_basic, user_summary, user_info (which records a
 * visit).
 */
final class UserActions {

    /** user_verifyPhone's type for the register screen; "2" is the recover screen. */
    private static final String FOR_REGISTER = "1";
    private static final String FOR_RECOVER = "2";

    static void register(ApiServer server) {
        server.on("user_location", call -> {
            StoredUser user = call.user();
            user.lng = call.field("lng");
            user.lat = call.field("lat");
            return new LinkedHashMap<>();
        });

        // UserIsRegisterBean.isRegister: "true" when the third-party account is known.
        server.on("user_isregister", call -> {
            String key = thirdKey(call.field("type"), call.required("uid", "缺少账号"));
            return Call.reply("isRegister", String.valueOf(call.store.usersByThirdKey.containsKey(key)));
        });

        // Makes a code for the phone and logs it in place of an SMS.
        server.on("user_verifyPhone", call -> {
            String phone = call.required("phone", "请输入手机号");
            boolean registered = call.store.usersByPhone.containsKey(phone);
            String type = call.field("type");
            if (FOR_REGISTER.equals(type) && registered) {
                throw ApiError.refused("该手机号已注册");
            }
            if (FOR_RECOVER.equals(type) && !registered) {
                throw ApiError.refused("该手机号未注册");
            }
            String code = call.store.newVerifyCode(phone);
            ApiServer.log("SMS to " + phone + ": verification code " + code);
            return Call.reply("msg", "验证码已发送");
        });

        server.on("user_checkVcode", call -> {
            checkCode(call, call.required("phone", "请输入手机号"));
            return Call.reply("msg", "验证成功");
        });

        // UserLoginBean: token and user.
        server.on("user_register", call -> {
            String phone = call.required("phone", "请输入手机号");
            checkCode(call, phone);
            String password = newPassword(call);
            if (call.store.usersByPhone.containsKey(phone)) {
                throw ApiError.refused("该手机号已注册");
            }
            StoredUser user = call.store.newUser();
            user.phone = phone;
            user.password = password;
            user.nickname = call.required("nickname", "请输入昵称");
            user.avatar = call.field("avatar");
            if (!call.field("gender").isEmpty()) {
                user.gender = call.field("gender");
            }
            call.store.usersByPhone.put(phone, user);
            call.store.verifyCodes.remove(phone);
            return session(call, user, "注册成功");
        });

        server.on("user_login", call -> {
            StoredUser user = call.store.usersByPhone.get(call.required("phone", "请输入手机号"));
            if (user == null || !user.password.equals(call.field("password"))) {
                throw ApiError.refused("账号或密码错误");
            }
            return session(call, user, "登录成功");
        });

        // Logs in a WeChat/QQ account, making it on its first visit.
        server.on("user_thirdlogin", call -> {
            String key = thirdKey(call.field("type"), call.required("uid", "缺少账号"));
            StoredUser user = call.store.usersByThirdKey.get(key);
            if (user == null) {
                user = call.store.newUser();
                user.thirdKey = key;
                user.nickname = call.field("nickname");
                user.avatar = call.field("avatar");
                if (!call.field("gender").isEmpty()) {
                    user.gender = call.field("gender");
                }
                call.store.usersByThirdKey.put(key, user);
            }
            return session(call, user, "登录成功");
        });

        server.on("user_lostpwd", call -> {
            String phone = call.required("phone", "请输入手机号");
            StoredUser user = call.store.usersByPhone.get(phone);
            if (user == null) {
                throw ApiError.refused("该手机号未注册");
            }
            checkCode(call, phone);
            user.password = newPassword(call);
            call.store.verifyCodes.remove(phone);
            return Call.reply("msg", "密码已重置，请重新登录");
        });

        // Ends the session: the token is refused from now on.
        server.on("user_logout", call -> {
            call.user();
            call.store.tokens.remove(call.field("token"));
            return Call.reply("msg", "已退出登录");
        });

        // UserBasicBean.user, as the signed-in user sees user_id.
        server.on("user_basic", call -> {
            StoredUser viewer = call.user();
            return Call.reply("user", seenBy(viewer, call.target()));
        });

        // UserLoginBean.user of user_id, or of the signed-in user when none is given.
        server.on("user_summary", call -> {
            StoredUser user = call.user();
            if (!call.field("user_id").isEmpty()) {
                user = call.target();
            }
            return Call.reply("user", user.profile());
        });

        // UserCompleteInfoBean: user, bgpicture, gift[{gift_id, name, image, num}], photo, video.
        server.on("user_info", call -> {
            StoredUser viewer = call.user();
            StoredUser target = call.target();
            // Opening another user's profile is a visit, for that user's visitors list.
            if (viewer != target) {
                call.store.recordVisit(viewer, target);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("user", seenBy(viewer, target));
            reply.put("bgpicture", target.photos.isEmpty()
                    ? target.avatar : target.photos.get(0).get("src"));
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (Map<String, Object> gift : call.store.gifts) {
                Integer num = target.giftsReceived.get(String.valueOf(gift.get("id")));
                if (num != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("gift_id", gift.get("id"));
                    item.put("name", gift.get("name"));
                    item.put("image", gift.get("image"));
                    item.put("num", num);
                    gifts.add(item);
                }
            }
            reply.put("gift", gifts);
            reply.put("photo", new ArrayList<>(target.photos));
            reply.put("video", new ArrayList<>(target.videos));
            return reply;
        });
    }

    private static String thirdKey(String type, String uid) {
        return type + ":" + uid;
    }

    private static void checkCode(Call call, String phone) {
        String code = call.store.verifyCodes.get(phone);
        if (code == null || !code.equals(call.field("vcode"))) {
            throw ApiError.refused("验证码错误");
        }
    }

    private static String newPassword(Call call) {
        String password = call.required("newpassword", "请输入密码");
        if (!password.equals(call.field("confirmpassword"))) {
            throw ApiError.refused("两次输入的密码不一致");
        }
        return password;
    }

    /** Opens a session: UserLoginBean's token and user. is_new is 1 only in the first answer. */
    private static Map<String, Object> session(Call call, StoredUser user, String msg) {
        for (String key : new String[]{"imei", "imsi", "channel", "phoneVersion", "model", "version"}) {
            if (!call.field(key).isEmpty()) {
                user.device.put(key, call.field(key));
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("msg", msg);
        reply.put("token", call.store.issueToken(user));
        reply.put("user", user.profile());
        user.isNew = 0;
        return reply;
    }

    private static Map<String, Object> seenBy(StoredUser viewer, StoredUser target) {
        Map<String, Object> user = target.profile();
        user.put("is_follow", viewer.following.contains(target.userId) ? 1 : 0);
        user.put("is_black", viewer.blocked.contains(target.userId) ? 1 : 0);
        return user;
    }

    private UserActions() {
    }
}
