/*
 * Holds one banner reply: status, message, the banner list and the red packet switch, in plain
 * fields with getters and setters and no logic.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Banners for the recommend pages and the red packet switch.
 */
public class BannerListBean implements Serializable {

    private int status;
    private String msg;
    private List<ListBean> list;
    /**
     * Null until set, so getRedpacket().getOpen() needs a null check on the red packet first.
     */
    private RedpacketBean redpacket;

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

    /**
     * Returns the stored list itself, not a copy, and null when unset.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public RedpacketBean getRedpacket() {
        return redpacket;
    }

    public void setRedpacket(RedpacketBean redpacket) {
        this.redpacket = redpacket;
    }

    /**
     * One banner: its image, its link and how the link opens (type).
     */
    public static class ListBean implements Serializable {

        private String src;
        private String url;
        /**
         * An int, unlike the text type of a gold record, so it reads 0 until set.
         */
        private int type;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * The red packet offer; open is 1 when the offer is on.
     */
    public static class RedpacketBean implements Serializable {

        /**
         * 0 until set, which is not the on value 1, so a reply without it leaves the offer off.
         */
        private int open;

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }
    }
}
