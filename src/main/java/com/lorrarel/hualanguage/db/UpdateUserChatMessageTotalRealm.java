package com.lorrarel.hualanguage.db;

import com.lorrarel.hualanguage.bean.UserChatMessageTotalModel;

import io.realm.Realm;

public class UpdateUserChatMessageTotalRealm {
    private Realm realm;

    private static UpdateUserChatMessageTotalRealm instance;
    private UserChatMessageTotalModel userChatMessageTotalModel;

    /**
     * Takes the first record for userId. A record must already exist, because setSendMessageTotal
     * writes to it without a null check.
     */
    private UpdateUserChatMessageTotalRealm(String userId){
        realm = Realm.getDefaultInstance();
        userChatMessageTotalModel = realm.where(UserChatMessageTotalModel.class).equalTo("userId", userId).findFirst();
    }

    /**
     * userId is used only on the first call. Later calls return the instance bound to the first
     * user's record.
     */
    public static UpdateUserChatMessageTotalRealm getUserChatMessageTotalRealm(String userId){
        if(instance == null){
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
