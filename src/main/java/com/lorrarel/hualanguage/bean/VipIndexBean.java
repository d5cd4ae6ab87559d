/*
 * Carries the VIP page reply: the offers to buy, the privilege texts to list, and two payment-way
 * blocks. Of those two blocks, only androidPayMethod has readable members; PaylistBean declares
 * none, so nothing the reply sends there is kept. Each offer also carries its skuType as a public
 * field beside its getter and setter pairs.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The VIP offers, the privileges they give and the payment ways.
 */
public class VipIndexBean implements Serializable {

    private int status;
    private String msg;
    /**
     * Declared as ArrayList rather than List, so its getter and setter take and give the concrete
     * type, and passing any other List implementation to the setter will not compile.
     */
    private ArrayList<ProductBean> product;
    private List<PrivilegeBean> privilege;
    /**
     * PaylistBean has no fields, so this object holds nothing readable even when set.
     */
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

    public ArrayList<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<ProductBean> product) {
        this.product = product;
    }

    public List<PrivilegeBean> getPrivilege() {
        return privilege;
    }

    public void setPrivilege(List<PrivilegeBean> privilege) {
        this.privilege = privilege;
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
     * One VIP offer. skuType ("INAPP" or "SUBS") is read as a field by the callers.
     */
    public static class ProductBean implements Serializable {

        private String id;
        private String name;
        /**
         * The price is kept as text; any arithmetic on it needs parsing first, which fails on null
         * or a non-number.
         */
        private String price;
        private String description;
        /**
         * Public with no getter or setter, so it is read and written directly; it stays null when
         * the offer arrives without it.
         */
        public String skuType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * One privilege line.
     */
    public static class PrivilegeBean implements Serializable {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Which payment ways the server offers. No member is read yet (the screens go by
     * androidPayMethod).
     */
    public static class PaylistBean implements Serializable {

    }

    /**
     * Which payment ways the app offers; 1 is on.
     */
    public static class AndroidPayMethodBean implements Serializable {

        /**
         * Like is_wx, only 1 counts as on; any other value, including the 0 an int holds until
         * set, counts as off.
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
