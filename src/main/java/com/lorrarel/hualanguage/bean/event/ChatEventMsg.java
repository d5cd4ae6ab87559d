/*
 * Carries an int event type and a coin amount. RxBus filters events by class, so subscribers to
 * EventMsg never receive this type.
 */
package com.lorrarel.hualanguage.bean.event;

public class ChatEventMsg {
    private int enentType;

    private int coin;

    public int getEnentType() {
        return enentType;
    }

    public void setEnentType(int enentType) {
        this.enentType = enentType;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
