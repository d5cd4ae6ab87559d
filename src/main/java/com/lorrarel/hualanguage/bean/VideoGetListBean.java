/*
 * Carries the reply that lists the signed-in user's own videos: a status code, a message, and a
 * list of ListBean rows, each holding one video's id, address, cover and review state.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's own videos.
 */
public class VideoGetListBean implements Serializable {

    private int status;
    private String msg;
    /**
     * Null until set, so a reply without a list needs a null check before it is iterated.
     */
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One video; status is the review state as text ("0" failed, "1" passed, "2" pending).
     */
    public static class ListBean implements Serializable {

        private String video_id;
        private String src;
        private String image;
        /**
         * Text rather than int, so compare it with "0", "1" or "2"; a missing value stays null and
         * matches none of them.
         */
        private String status;

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
