/*
 * Serializable holder for a Vip value and a list of gift entries; both stay null until set, and
 * the getters return the stored references.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

public class Config implements Serializable {

    private Vip vips;
    private List<SystemConfigBean.GiftBean> gift;


    public List<SystemConfigBean.GiftBean> getGift() {
        return gift;
    }

    public void setGift(List<SystemConfigBean.GiftBean> gift) {
        this.gift = gift;
    }

    public Vip getVips() {
        return vips;
    }

    public void setVips(Vip vips) {
        this.vips = vips;
    }


}
