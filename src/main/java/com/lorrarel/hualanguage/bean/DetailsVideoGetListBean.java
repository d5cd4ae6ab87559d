/*
 * Holds one reply of a user's video list: status, message, the videos and one share block, in
 * plain fields with getters and setters. Each video carries its owner as a nested UserBean object
 * rather than only an id. All three nested classes are Serializable too, as Java serialization of
 * the outer bean throws NotSerializableException on any member object that is not.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a user's videos, seen from the user's details, and the share texts.
 */
public class DetailsVideoGetListBean implements Serializable {

    private int status;
    private String msg;
    /**
     * Null until set; it holds one page only, and nothing here merges pages.
     */
    private List<ListBean> list;
    /**
     * One share block for the whole page, not one per video; null until set.
     */
    private ShareBean share;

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

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * One video. praise and look_times are counts as text; status "1" means the video is open to
     * the user.
     */
    public static class ListBean implements Serializable {

        private String video_id;
        private String description;
        private String image;
        /**
         * Counts kept as text: Integer.parseInt on them throws NumberFormatException for null,
         * empty or non-digit values, so guard before doing arithmetic with praise or look_times.
         */
        private String praise;
        private String look_times;
        /**
         * Text, never parsed here, so its format is whatever the reply sent.
         */
        private String create_time;
        /**
         * Text, not a number, so test it with "1".equals(status), which gives false rather than
         * throwing when status is null.
         */
        private String status;
        /**
         * Null until set; the nested owner is Serializable, so the whole video serializes with it.
         */
        private UserBean user;

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getLook_times() {
            return look_times;
        }

        public void setLook_times(String look_times) {
            this.look_times = look_times;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * The video's owner.
         */
        public static class UserBean implements Serializable {

            /**
             * Owner id as text, the same form as the user_id of the other user lists in this
             * package.
             */
            private String user_id;
            private String nickname;
            private String avatar;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }

    /**
     * What a share of a video carries: title, link, image and text.
     */
    public static class ShareBean implements Serializable {

        private String title;
        /**
         * The link the share points to, kept as given; nothing here checks it.
         */
        private String url;
        private String image;
        /**
         * The share text, separate from title, so a share carries a heading and a body apart.
         */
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
