/*
 * Models grouped totals three levels deep: the reply holds a DataBean, the DataBean holds a list
 * of groups, and each group holds a time label with a list of reward entries. Reading a total
 * means walking data, then list, then a group's userdata, and any level can be null when it was
 * never set. Every leaf value is text.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Points earned, grouped by day or by month.
 */
public class IntegralStatisticsBean implements Serializable {

    private int status;
    private String msg;
    /**
     * This is null by default, so callers check it before reading the list inside.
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
     * The groups.
     */
    public static class DataBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One day or month (time) and the points earned in it.
         */
        public static class ListBean implements Serializable {

            /**
             * This is kept as the string given. The class does not parse it or sort by it, so
             * groups stay in the list order that was set.
             */
            private String time;
            private List<UserdataBean> userdata;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public List<UserdataBean> getUserdata() {
                return userdata;
            }

            public void setUserdata(List<UserdataBean> userdata) {
                this.userdata = userdata;
            }

            /**
             * One kind of reward and its total, as text.
             */
            public static class UserdataBean implements Serializable {

                private String reward_type;
                /**
                 * This is a String, so adding totals across entries means parsing each one. For
                 * example, "12" and "30" give 42 only after Integer.parseInt; joining them as
                 * strings gives "1230".
                 */
                private String pricecount;

                public String getReward_type() {
                    return reward_type;
                }

                public void setReward_type(String reward_type) {
                    this.reward_type = reward_type;
                }

                public String getPricecount() {
                    return pricecount;
                }

                public void setPricecount(String pricecount) {
                    this.pricecount = pricecount;
                }
            }
        }
    }
}
