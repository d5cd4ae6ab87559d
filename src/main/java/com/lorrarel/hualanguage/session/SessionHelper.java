/*
 * Wires the chat UI kit into the app at startup and gives the entry points for opening one-to-one
 * chats. init registers the custom attachment parser, the message item view holders, the avatar
 * click listener, the revoke filter and the revoke observer. It then installs the one-to-one
 * session customization and the recent-contact digest customization. Both customizations are built
 * on first request and kept in static fields, so later calls reuse the same instance.
 * startP2PSession and the revoke filter both treat a session whose id equals the cached own
 * account as special: the first never opens it and the second ignores its revokes.
 */
package com.lorrarel.hualanguage.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.extension.CustomAttachParser;
import com.netease.nim.uikit.api.model.extension.GiftAttachment;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.lorrarel.hualanguage.HuaCache;
import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.session.viewholder.MsgViewHolderAVChat;
import com.lorrarel.hualanguage.session.viewholder.MsgViewHolderGift;
import com.lorrarel.hualanguage.session.viewholder.MsgViewHolderTip;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话相关操作帮助类
 */
public class SessionHelper {

    private static final String TAG = "SessionHelper";

    /**
     * ********************** 初始化会话模块 ****************************
     */

    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();
        // 设置会话中点击事件响应处理
        setSessionListener();
        // 注册消息撤回过滤器
        registerMsgRevokeFilter();
        // 撤回消息的观察者
        registerMsgRevokeObserver();

        // These two are installed last, after the listeners and filters are registered; each
        // getter builds its object on the first call and returns the cached one after that.
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
        NimUIKit.setRecentCustomization(getRecentCustomization());
    }

    /**
     * 启动聊天界面
     *
     * @param context 上下文
     * @param account 账号
     */
    public static void startP2PSession(Context context, String account) {
        // Passes a null anchor message, so the chat is opened without pointing at any particular
        // message.
        startP2PSession(context, account, null);
    }

    /**
     * 启动聊天界面，与自己的会话不启动
     *
     * @param context 上下文
     * @param account 账号
     * @param anchor  锚点消息
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        // equals is called on the cached own account, so that account must be set before this
        // runs; account itself may be null. When the target is the own account nothing is opened,
        // so a chat with oneself is never started.
        if (!HuaCache.getAccount().equals(account)) {
            NimUIKit.startP2PSession(context, account, anchor);
        }
    }

    /**
     * Cached one-to-one customization; it is static, so it is built once and shared for the rest
     * of the process.
     */
    private static SessionCustomization p2pCustomization;

    /**
     * 点对点会话界面定制
     */
    private static SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {

                @Override
                public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
                    // Only delegates to the base class, so activity results in the chat screen are
                    // handled exactly as the base customization does.
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }
            };
            // 定制actions
            List<BaseAction> actions = new ArrayList<>();
            // No action is added to this list, so this customization contributes no extra
            // input-panel buttons.
            p2pCustomization.actions = actions;

            // 定制 attachment
            p2pCustomization.withSticker = true;
        }

        return p2pCustomization;
    }

    private static void setSessionListener() {
        SessionEventListener listener = new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                Intent intent = new Intent(context, UserDetailsActivity.class);
                // The sender of the tapped message is passed as "user_id". Tapping an avatar on
                // either side of the chat therefore opens that sender's details page.
                intent.putExtra("user_id",message.getFromAccount());
                context.startActivity(intent);
            }

            // Long presses on an avatar are accepted and deliberately do nothing.
            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        };
        NimUIKit.setSessionListener(listener);
    }

    /**
     * Cached recent-contact customization, built on first request in getRecentCustomization.
     */
    private static RecentCustomization recentCustomization;

    /**
     * 最近联系人列表定制消息内容（自定义消息显示）
     * 默认的定制位于 {@link DefaultRecentCustomization}
     */
    private static RecentCustomization getRecentCustomization() {
        if (recentCustomization == null) {
            recentCustomization = new DefaultRecentCustomization() {

                @Override
                public String getDefaultDigest(RecentContact recent) {
                    // Only call-record messages get a custom digest; every other message type
                    // falls through to the default digest.
                    switch (recent.getMsgType()) {
                        case avchat: {
                            // The cast relies on an avchat message always carrying an
                            // AVChatAttachment.
                            AVChatAttachment attachment = (AVChatAttachment) recent.getAttachment();
                            // Example: a missed video call placed by the other party gives "[未接" +
                            // video label + "]". A missed call that you placed yourself fails the
                            // sender test and the Success test, so it ends in the last branch and
                            // shows only the bracketed label.
                            if (attachment.getState() == AVChatRecordState.Missed && !recent.getFromAccount().equals(NimUIKit.getAccount())) {
                                StringBuilder builder = new StringBuilder();
                                builder.append("[未接");
                                if (attachment.getType() == AVChatType.VIDEO) {
                                    builder.append(ProApplication.getContext().getString(R.string.app_video_phone) + "]");
                                } else {
                                    builder.append(ProApplication.getContext().getString(R.string.app_voice_phone) + "]");
                                }
                                return builder.toString();
                            } else if (attachment.getState() == AVChatRecordState.Success) {
                                StringBuilder builder = new StringBuilder();
                                if (attachment.getType() == AVChatType.VIDEO) {
                                    builder.append("["+ProApplication.getContext().getString(R.string.app_video_phone)+"]: ");
                                } else {
                                    builder.append("["+ProApplication.getContext().getString(R.string.app_voice_phone)+"]: ");
                                }
                                // A successful call shows the bracketed label followed by ": " and
                                // the duration from getDuration, formatted by TimeUtil.secToTime.
                                return builder.append(TimeUtil.secToTime(attachment.getDuration())).toString();
                            } else {
                                if (attachment.getType() == AVChatType.VIDEO) {
                                    return "[" + ProApplication.getContext().getString(R.string.app_video_phone) + "]";
                                } else {
                                    return "[" + ProApplication.getContext().getString(R.string.app_voice_phone) + "]";
                                }
                            }
                        }
                        default:
                            return super.getDefaultDigest(recent);
                    }
                }
            };
        }

        return recentCustomization;
    }

    /**
     * 注册消息撤回
     */
    private static void registerMsgRevokeObserver() {
        // The true flag registers the observer; calling with false and the same observer instance
        // would remove it again.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }

    /**
     * 注册消息项点击处理器
     */
    private static void registerViewHolders() {
        //音视频通话消息
        NimUIKit.registerMsgItemViewHolder(AVChatAttachment.class, MsgViewHolderAVChat.class);
        //礼物消息
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, MsgViewHolderGift.class);
        // Tip messages are drawn by the app's own tip view holder instead of the kit's default
        // one.
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
    }

    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Revoke notices for call records are ignored, so revoking a call record shows no
                // revoke tip.
                if (message.getAttachment() != null && message.getAttachment() instanceof AVChatAttachment) {
                    // 忽略音视频通话消息的撤回
                    return true;
                }

                // Revokes are also ignored when the session id is the own account, which matches
                // startP2PSession never opening a chat with oneself.
                if (HuaCache.getAccount().equals(message.getSessionId())) {
                    return true;
                }
                return false;
            }
        });
    }
}
