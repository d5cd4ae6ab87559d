package com.lorrarel.hualanguage.bean.event;

/**
 * Posted on RxBus when the user follows (typeId 1) or unfollows (typeId 2) someone, so that the
 * video lists reload. The msg the posters give is read by no listener and is not kept.
 */
public class AttentionEvent {

    private int typeId;

    public AttentionEvent(int typeId, String msg) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
