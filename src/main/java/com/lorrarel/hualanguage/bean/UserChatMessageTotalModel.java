/*
 * A Realm-persisted row that pairs a user id with an int total. No primary key is declared, and
 * the setters on a managed instance need an open write transaction.
 */
package com.lorrarel.hualanguage.bean;

import io.realm.RealmObject;

public class UserChatMessageTotalModel extends RealmObject {
    private String userId;

    private int sendMessageTotal;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSendMessageTotal() {
        return sendMessageTotal;
    }

    public void setSendMessageTotal(int sendMessageTotal) {
        this.sendMessageTotal = sendMessageTotal;
    }
}
