package com.lorrarel.hualanguage.bean.event;

/**
 * Posted on RxBus when the user follows (typeId 1) or unfollows (typeId 2) someone, so that the
 * video lists reload. msg is a free text that goes with it.
 */
public class AttentionEvent {

    private int typeId;

    private String msg;

    public AttentionEvent(int typeId, String msg) {
        this.typeId = typeId;
        this.msg = msg;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getMsg() {
        return msg;
    }
}
