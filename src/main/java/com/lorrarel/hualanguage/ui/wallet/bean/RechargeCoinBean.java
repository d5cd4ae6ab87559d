/*
 * Holds one answer about buying gold: a status and message, the list of gold offers, and two sets
 * of on/off payment flags. Every nested type is Serializable as well, because serializing the
 * outer object writes its members out too, and a member that is not Serializable would make that
 * throw NotSerializableException.
 */
package com.lorrarel.hualanguage.ui.wallet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The gold offers and the payment ways.
 */
public class RechargeCoinBean implements Serializable {

    private int status;
    private String msg;
    /**
     * May be null when never set, so callers that walk the offers should check it first.
     */
    private List<RechargeBean> rechargeList;
    private PaylistBean paylist;
    private AndroidPayMethodBean androidPayMethod;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<RechargeBean> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<RechargeBean> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public PaylistBean getPaylist() {
        return paylist;
    }

    public void setPaylist(PaylistBean paylist) {
        this.paylist = paylist;
    }

    public AndroidPayMethodBean getAndroidPayMethod() {
        return androidPayMethod;
    }

    public void setAndroidPayMethod(AndroidPayMethodBean androidPayMethod) {
        this.androidPayMethod = androidPayMethod;
    }

    /**
     * One gold offer. isSelect is set by the screens.
     */
    public static class RechargeBean implements Serializable {

        private String id;
        private String title;
        /**
         * Gold and price are kept as text, so any sum or comparison has to parse them first; a
         * value that is not a number would then fail.
         */
        private String gold;
        private String price;
        /**
         * Holds 0 until a screen sets it, since an int field starts at 0.
         */
        private int isSelect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }

    /**
     * Which payment ways the server offers; 1 is on.
     */
    public static class PaylistBean implements Serializable {

        /**
         * Both flags hold 0 when never set, so a flag that is missing reads as off.
         */
        private int is_al;
        private int is_wx;

        public int getIs_al() {
            return is_al;
        }

        public void setIs_al(int is_al) {
            this.is_al = is_al;
        }

        public int getIs_wx() {
            return is_wx;
        }

        public void setIs_wx(int is_wx) {
            this.is_wx = is_wx;
        }
    }

    /**
     * Which payment ways the app offers; 1 is on.
     */
    public static class AndroidPayMethodBean implements Serializable {

        /**
         * These flags have the same shape as PaylistBean's but are kept apart, so a payment way
         * can be judged on both sets of flags.
         */
        private int is_al;
        private int is_wx;

        public int getIs_al() {
            return is_al;
        }

        public void setIs_al(int is_al) {
            this.is_al = is_al;
        }

        public int getIs_wx() {
            return is_wx;
        }

        public void setIs_wx(int is_wx) {
            this.is_wx = is_wx;
        }
    }
}
