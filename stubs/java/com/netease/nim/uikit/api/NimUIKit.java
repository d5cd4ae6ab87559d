// Stand-in for the NetEase IM UI kit entry point: keeps the P2P customization, the session listener and
// the chat items it is given, logs in through the in-memory nimlib AuthService and opens the kit's chat
// screen. What its plain chat screen has no use for (the options, the recent-list customization, the
// revoke filter and the tip item: no message is withdrawn and no tip is made here) is not kept.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class NimUIKit {
    private static String account;

    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionEventListener sessionListener;
    private static final Map<Class<? extends MsgAttachment>, Class<?>> msgItemViewHolders = new HashMap<>();

    /** No user data is fetched here: what is known of a user is its account. */
    private static final IUserInfoProvider userInfoProvider = new IUserInfoProvider() {
        @Override
        public UserInfo getUserInfo(final String userAccount) {
            return new UserInfo() {
                @Override
                public String getName() {
                    return userAccount;
                }
            };
        }
    };

    public static void init(Context appContext, UIKitOptions uiKitOptions) {
        // An account logged in by NIMClient.init is the kit's account too.
        account = NIMClient.getCurrentAccount();
    }

    /**
     * Logs in through the SDK; on success the account becomes the kit's account before the
     * callback is told.
     */
    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                account = param.getAccount();
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
        return future;
    }

    public static void logout() {
        account = null;
    }

    public static String getAccount() {
        return account;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    /** The anchor message is not used: the plain chat screen shows the whole session. */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        P2PMessageActivity.start(context, account);
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }

    public static void setRecentCustomization(RecentCustomization customization) {
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    /**
     * The chat item registered for the message's attachment class, made for it; null when none is
     * registered.
     */
    public static MsgViewHolderBase viewHolderOf(IMMessage message) {
        Class<?> type = message.getAttachment() == null ? null : msgItemViewHolders.get(message.getAttachment().getClass());
        if (type == null) {
            return null;
        }
        try {
            return (MsgViewHolderBase) type.getConstructor(IMMessage.class).newInstance(message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<?> viewHolder) {
        msgItemViewHolders.put(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<?> viewHolder) {
    }
}
