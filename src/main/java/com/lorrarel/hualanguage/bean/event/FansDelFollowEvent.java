package com.lorrarel.hualanguage.bean.event;

/**
 * Posted on RxBus when the user follows (typeId 1) or unfollows (typeId 2) someone from the
 * details screen. Nothing in the app listens for it, so the typeId is not kept.
 */
public class FansDelFollowEvent {

    public FansDelFollowEvent(int typeId) {
    }
}
