package com.lorrarel.hualanguage.bean.liveevent;

/**
 * 音视频事件常量
 */

public class LiveEventConstant {
    //充值VIP事件
    public static final String LIVE_EVENT_RECHARGE_VIP = "recharge_vip";
    //充值铢币事件
    public static final String LIVE_EVENT_RECHARGE_COIN = "recharge_coin";
}
