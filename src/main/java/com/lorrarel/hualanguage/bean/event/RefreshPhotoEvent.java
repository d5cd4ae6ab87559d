package com.lorrarel.hualanguage.bean.event;

/**
 * Posted on RxBus after a photo is unlocked; typeId 1 makes the photo list reload.
 */
public class RefreshPhotoEvent {

    private int typeId;

    public RefreshPhotoEvent(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
