/*
 * Carries the reply of an unlock request: a status code, a message, and, for the unlocked video,
 * the address to play in src and the cover in image.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * Reply of a video unlock: the video's address and its cover image.
 */
public class VideoUnlockBean implements Serializable {

    private int status;
    private String msg;
    /**
     * Null until set, so check it before playing.
     */
    private String src;
    private String image;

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
}
