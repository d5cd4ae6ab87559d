/*
 * Holds one shared Realm handle for updating the send-message count of a per-user
 * UserChatIdMessageTotalModel record. The record is looked up by userId, never created, and each
 * lookup rebinds the single instance, so setSendMessageNum writes to the record named by the most
 * recent getUserChatIdMessageTotalRealm call.
 */
package com.lorrarel.hualanguage.db;

import com.lorrarel.hualanguage.bean.UserChatIdMessageTotalModel;

import io.realm.Realm;

public class UpdateUserChatIdMessageTotalRealm {
    private Realm realm;

    private static UpdateUserChatIdMessageTotalRealm instance;
    private UserChatIdMessageTotalModel userChatMessageTotalModel;

    private UpdateUserChatIdMessageTotalRealm(String userId){
        realm = Realm.getDefaultInstance();
        userChatMessageTotalModel = realm.where(UserChatIdMessageTotalModel.class).equalTo("userId", userId).findFirst();
    }

    /**
     * Later calls return the same instance, bound again to the record of the userId they pass.
     */
    public static UpdateUserChatIdMessageTotalRealm getUserChatIdMessageTotalRealm(String userId){
        if(instance == null){
            instance = new UpdateUserChatIdMessageTotalRealm(userId);
        } else {
            instance.userChatMessageTotalModel = instance.realm.where(UserChatIdMessageTotalModel.class).equalTo("userId", userId).findFirst();
        }
        return instance;
    }

    /**
     * The write runs inside a transaction, as Realm requires for changes to a managed object.
     */
    public void setSendMessageNum(int totalNum){
        realm.beginTransaction();
        userChatMessageTotalModel.setSendMessageNum(totalNum);
        realm.commitTransaction();
    }
}
