// Stand-in for the NetEase AV chat kit entry point: opens the call screen. No call is made: there is no
// audio or video here, and no notification or caller card to use the options and user info provider.
package com.netease.nim.avchatkit;

import android.content.Context;

import com.lorrarel.hualanguage.bean.ChatStartInfoBean;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.IUserInfoProvider;

public class AVChatKit {
    public static void init(AVChatOptions options) {
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
    }

    /**
     * Opens the call screen for a call to the account.
     *
     * @param callType AVChatType value
     * @param source   where the call is placed from
     * @param chatStartInfoBean the charge sign of the call, or null
     */
    public static void outgoingCall(Context context, String account, String displayName, int callType, int source,
                                    ChatStartInfoBean chatStartInfoBean) {
        AVChatActivity.outgoingCall(context, account, displayName, callType, source, chatStartInfoBean);
    }
}
