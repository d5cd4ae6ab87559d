/*
 * A Realm-persisted row that pairs a user id with an int count. No primary key is declared, so
 * several rows may share a userId, and setters on a managed row need a write transaction.
 */
package com.lorrarel.hualanguage.bean;

import io.realm.RealmObject;

public class UserChatIdMessageTotalModel extends RealmObject {
    private String userId;

    private int sendMessageNum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSendMessageNum() {
        return sendMessageNum;
    }

    public void setSendMessageNum(int sendMessageNum) {
        this.sendMessageNum = sendMessageNum;
    }
}
