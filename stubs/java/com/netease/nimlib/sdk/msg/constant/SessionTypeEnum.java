// Stand-in for the NetEase IM SDK (nimlib): the kind of a session. The app only has one-to-one chats.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P(0);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    /**
     * @return the type with this value, or null when no type has it
     */
    public static SessionTypeEnum typeOfValue(int value) {
        for (SessionTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
