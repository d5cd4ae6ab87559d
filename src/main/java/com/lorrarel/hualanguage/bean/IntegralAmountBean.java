/*
 * Describes one reply for the withdrawal screen as a tree of plain beans. The top level carries
 * status, msg and a DataBean. The DataBean carries two lists, the amount entries and the bank
 * entries, next to flat text fields for the account details. Values pass through unchanged and
 * nothing validates them, so a caller reads data, then its lists, and has to expect null at each
 * level when a value was never set.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the withdrawal screen shows: the amounts one can withdraw and the bound accounts.
 */
public class IntegralAmountBean implements Serializable {

    /**
     * This defaults to 0 when it is never set, since it is an int.
     */
    private int status;
    private String msg;
    /**
     * This stays null until setData runs, so getData().getList() throws a NullPointerException on
     * a reply that lacks data.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * cash_type tells which accounts are bound, as text ("1" to "7").
     */
    public static class DataBean implements Serializable {

        /**
         * The amount entries and the bank entries are two independent lists. Either one can be
         * null or empty while the other is filled, so each needs its own check.
         */
        private List<ListBean> list;
        private List<BanklistBean> banklist;
        private String title;
        private String tips;
        /**
         * This is held as text, so a check for a bound account compares strings, for example
         * "1".equals(getCash_type()). A numeric comparison needs Integer.parseInt first, and that
         * throws on null or non-numeric text.
         */
        private String cash_type;
        private String alipay_account;
        private String alipay_name;
        /**
         * This bankname is a single value on DataBean. It is separate from the bankname of each
         * BanklistBean entry in banklist; setting one does not touch the other.
         */
        private String bankname;
        private String banktruename;
        private String bankno;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<BanklistBean> getBanklist() {
            return banklist;
        }

        public void setBanklist(List<BanklistBean> banklist) {
            this.banklist = banklist;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getCash_type() {
            return cash_type;
        }

        public void setCash_type(String cash_type) {
            this.cash_type = cash_type;
        }

        public String getAlipay_account() {
            return alipay_account;
        }

        public void setAlipay_account(String alipay_account) {
            this.alipay_account = alipay_account;
        }

        public String getAlipay_name() {
            return alipay_name;
        }

        public void setAlipay_name(String alipay_name) {
            this.alipay_name = alipay_name;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getBanktruename() {
            return banktruename;
        }

        public void setBanktruename(String banktruename) {
            this.banktruename = banktruename;
        }

        public String getBankno() {
            return bankno;
        }

        public void setBankno(String bankno) {
            this.bankno = bankno;
        }

        /**
         * One amount: money is sent back to withdraw it; isSelect is set by the screen.
         */
        public static class ListBean implements Serializable {

            /**
             * This is kept as the string that was set, so any formatting it arrives with, such as
             * "10.00" against "10", is kept. Arithmetic on it needs parsing first.
             */
            private String money;
            private String title;
            private String subtitle;
            /**
             * This starts at 0 and changes through setIsSelect. The class does nothing to keep a
             * single entry selected: setting 1 on one entry leaves the others as they were, so the
             * screen has to clear them itself.
             */
            private int isSelect;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public int getIsSelect() {
                return isSelect;
            }

            public void setIsSelect(int isSelect) {
                this.isSelect = isSelect;
            }
        }

        /**
         * One bank that can be bound.
         */
        public static class BanklistBean implements Serializable {

            /**
             * The class has a single field, so the bank list is a list of these objects. A caller
             * reads getBankname() on each one rather than taking the strings directly.
             */
            private String bankname;

            public String getBankname() {
                return bankname;
            }

            public void setBankname(String bankname) {
                this.bankname = bankname;
            }
        }
    }
}
