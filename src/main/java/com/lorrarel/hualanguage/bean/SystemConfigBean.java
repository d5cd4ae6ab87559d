package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The app configuration: the VIP settings and the gifts. It is stored whole as JSON and read back
 * as Config, so the names of vips and gift match Config.
 */
public class SystemConfigBean implements Serializable {

    private int status;
    private String msg;
    private Vip vips;
    private List<GiftBean> gift;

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

    public Vip getVips() {
        return vips;
    }

    public void setVips(Vip vips) {
        this.vips = vips;
    }

    public List<GiftBean> getGift() {
        return gift;
    }

    public void setGift(List<GiftBean> gift) {
        this.gift = gift;
    }

    /**
     * A group of gifts.
     */
    public static class GiftBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One gift: its id (sent as gid), name, image and price in gold.
         */
        public static class ListBean implements Serializable {

            private String gift_id;
            private String name;
            private String image;
            private String price;

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
