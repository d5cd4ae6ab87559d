/*
 * Integer codes for the type field of custom attachment JSON; the gift code, 100, is held in the
 * constant named type.
 */
package com.netease.nim.uikit.api.model.extension;

/**
 * 自定义消息消息类型
 * <p/>
 */

public interface CustomAttachmentType {
    // 类型从1开始
    public static final int Guess = 1;
    public static final int SnapChat = 2;
    public static final int Sticker = 3;
    public static final int RTS = 4;
    public static final int RedPacket = 5;
    public static final int OpenedRedPacket = 6;

    /**
     * 礼物类型
     */
    public static final int type = 100;
}
