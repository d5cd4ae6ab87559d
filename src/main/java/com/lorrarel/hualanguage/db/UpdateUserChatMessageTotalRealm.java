/*
 * Updates the send-message total stored in a per-user UserChatMessageTotalModel record through one
 * shared instance. The instance remembers its userId and is replaced whenever a call names a
 * different one, so setSendMessageTotal writes to the record of the latest requested user.
 */
package com.lorrarel.hualanguage.db;

import android.text.TextUtils;

import com.lorrarel.hualanguage.bean.UserChatMessageTotalModel;

import io.realm.Realm;

public class UpdateUserChatMessageTotalRealm {
    private Realm realm;

    private static UpdateUserChatMessageTotalRealm instance;
    private UserChatMessageTotalModel userChatMessageTotalModel;
    private String userId;

    private UpdateUserChatMessageTotalRealm(String userId){
        this.userId = userId;
        realm = Realm.getDefaultInstance();
        userChatMessageTotalModel = realm.where(UserChatMessageTotalModel.class).equalTo("userId", userId).findFirst();
    }

    /**
     * Returns the instance bound to userId's record, rebuilding it when a different userId is
     * passed.
     */
    public static UpdateUserChatMessageTotalRealm getUserChatMessageTotalRealm(String userId){
        // TextUtils.equals is null-safe, so a null userId matches an earlier null and reuses the
        // instance.
        if(instance == null || !TextUtils.equals(instance.userId, userId)){
            instance = new UpdateUserChatMessageTotalRealm(userId);
        }
        return instance;
    }

    public void setSendMessageTotal(int totalNum){
        realm.beginTransaction();
        userChatMessageTotalModel.setSendMessageTotal(totalNum);
        realm.commitTransaction();
    }
}
