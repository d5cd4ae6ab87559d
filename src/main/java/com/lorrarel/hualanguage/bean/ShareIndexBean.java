/*
 * Holds a share reply: status and msg at the top, and the content in a DataBean of four text
 * fields.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * What a share of the app carries.
 */
public class ShareIndexBean implements Serializable {

    private int status;
    private String msg;
    /**
     * This stays null until setData runs, so reading getData().getUrl() on a reply without data
     * throws a NullPointerException.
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
     * Title, link, image and text.
     */
    public static class DataBean implements Serializable {

        private String title;
        /**
         * url and image are plain strings. Nothing here checks that they are well formed, so a
         * consumer parses them itself and has to handle a null or malformed value.
         */
        private String url;
        private String image;
        private String body;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }
}
