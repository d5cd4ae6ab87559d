package com.lorrarel.hualanguage.bean.event;

/**
 * Posted on RxBus when the user follows (typeId 1) or unfollows (typeId 2) someone from the
 * details screen.
 */
public class FansDelFollowEvent {

    private int typeId;

    public FansDelFollowEvent(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
