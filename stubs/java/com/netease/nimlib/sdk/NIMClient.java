// Stand-in for the NetEase IM SDK (nimlib) entry point. No IM server can be reached here: init keeps
// the account it is given (the options and notification settings have nothing to act on) and
// getService hands out in-memory services that keep what they are given (the log-in, the messages
// sent per session, the parser and the observers). A message sent is kept and at once delivered: its
// status becomes success and the status observers are told.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {
    /** The account logged in, or null. */
    private static LoginInfo loginInfo;

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static final LocalMsgServiceObserve msgObserve = new LocalMsgServiceObserve();
    private static final LocalMsgService msgService = new LocalMsgService();

    static {
        services.put(AuthService.class, new LocalAuthService());
        services.put(MsgService.class, msgService);
        services.put(MsgServiceObserve.class, msgObserve);
    }

    /** Reads a custom attachment's JSON through the parsers registered; null when none reads it. */
    public static MsgAttachment parseAttachment(String json) {
        for (MsgAttachmentParser parser : msgService.parsers) {
            MsgAttachment attachment = parser.parse(json);
            if (attachment != null) {
                return attachment;
            }
        }
        return null;
    }

    /**
     * @param info the account to log in with at once, or null
     */
    public static void init(Context appContext, LoginInfo info, SDKOptions sdkOptions) {
        loginInfo = info;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) services.get(clazz);
    }

    public static String getCurrentAccount() {
        return loginInfo == null ? null : loginInfo.getAccount();
    }

    public static void toggleNotification(boolean on) {
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }

    /**
     * A log-in that the local service accepts with the account it was given; the callback is told
     * on the main thread, after the caller has its future, as the SDK does.
     */
    private static class LocalAuthService implements AuthService {
        @Override
        public AbortableFuture<LoginInfo> login(final LoginInfo info) {
            loginInfo = info;
            return new AbortableFuture<LoginInfo>() {
                @Override
                public void setCallback(final RequestCallback<LoginInfo> callback) {
                    if (callback != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(info);
                            }
                        });
                    }
                }
            };
        }

        @Override
        public void logout() {
            loginInfo = null;
        }
    }

    /**
     * Keeps every message sent, per session. With no server to hand it to, a message is delivered
     * once kept: its status goes from sending to success, and the status observers are told.
     */
    private static class LocalMsgService implements MsgService {
        private final List<MsgAttachmentParser> parsers = new ArrayList<>();
        private final Map<String, List<IMMessage>> messagesBySession = new HashMap<>();

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
            parsers.add(parser);
        }

        @Override
        public synchronized void sendMessage(IMMessage message, boolean resend) {
            List<IMMessage> messages = messagesBySession.get(message.getSessionId());
            if (messages == null) {
                messages = new ArrayList<>();
                messagesBySession.put(message.getSessionId(), messages);
            }
            message.setStatus(MsgStatusEnum.sending);
            if (!resend || !messages.contains(message)) {
                messages.add(message);
            }
            message.setStatus(MsgStatusEnum.success);
            msgObserve.tellStatus(message);
        }

        @Override
        public synchronized List<IMMessage> queryMessageList(String account, SessionTypeEnum sessionType) {
            List<IMMessage> messages = messagesBySession.get(account);
            return messages == null ? new ArrayList<IMMessage>() : new ArrayList<>(messages);
        }

        @Override
        public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
            messagesBySession.remove(account);
        }
    }

    /** Keeps the observers registered. */
    private static class LocalMsgServiceObserve implements MsgServiceObserve {
        private final List<Observer<RevokeMsgNotification>> revokeObservers = new ArrayList<>();
        private final List<Observer<IMMessage>> statusObservers = new ArrayList<>();

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            if (register) {
                statusObservers.add(observer);
            } else {
                statusObservers.remove(observer);
            }
        }

        void tellStatus(IMMessage message) {
            for (Observer<IMMessage> observer : new ArrayList<>(statusObservers)) {
                observer.onEvent(message);
            }
        }

        @Override
        public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
            if (register) {
                revokeObservers.add(observer);
            } else {
                revokeObservers.remove(observer);
            }
        }
    }
}
