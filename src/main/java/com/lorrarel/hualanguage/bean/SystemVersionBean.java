/*
 * Holds the start reply as flat fields plus a nested KefuBean. The switches are ints, so callers
 * compare them directly, and a switch that is absent reads as 0. Read kefu only after a null
 * check, since it stays null until it is set.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * The start settings. type 1 switches to the second base address; config 1 asks for the
 * configuration; updnum changes when the filtered words change; sendmsg switches message sending;
 * ppurl prefixes the payment pages.
 */
public class SystemVersionBean implements Serializable {

    private int status;
    private String msg;
    /**
     * type, config, updnum and sendmsg all default to 0 when they are never set, so a missing
     * switch reads the same as an explicit 0.
     */
    private int type;
    private int config;
    /**
     * This bean holds only the current value. Detecting a change therefore needs the previous
     * value to be kept somewhere else and compared with this one.
     */
    private int updnum;
    private int sendmsg;
    /**
     * This is a plain string, and nothing here adds or checks a separator, so joining it with a
     * path is up to the caller.
     */
    private String ppurl;
    private KefuBean kefu;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getConfig() {
        return config;
    }

    public void setConfig(int config) {
        this.config = config;
    }

    public int getUpdnum() {
        return updnum;
    }

    public void setUpdnum(int updnum) {
        this.updnum = updnum;
    }

    public int getSendmsg() {
        return sendmsg;
    }

    public void setSendmsg(int sendmsg) {
        this.sendmsg = sendmsg;
    }

    public String getPpurl() {
        return ppurl;
    }

    public void setPpurl(String ppurl) {
        this.ppurl = ppurl;
    }

    public KefuBean getKefu() {
        return kefu;
    }

    public void setKefu(KefuBean kefu) {
        this.kefu = kefu;
    }

    /**
     * Customer service timing and tips.
     */
    public static class KefuBean implements Serializable {

        /**
         * mintime and maxtime are separate ints. Nothing here keeps mintime at or below maxtime,
         * so a reader taking a range from them should check the order.
         */
        private int mintime;
        private int maxtime;
        private String tips;

        public int getMintime() {
            return mintime;
        }

        public void setMintime(int mintime) {
            this.mintime = mintime;
        }

        public int getMaxtime() {
            return maxtime;
        }

        public void setMaxtime(int maxtime) {
            this.maxtime = maxtime;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
