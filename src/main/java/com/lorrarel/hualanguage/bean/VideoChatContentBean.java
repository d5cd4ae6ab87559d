package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * One line of the text chat shown during a video call; type 1 is the woman's line, 2 the man's.
 */
public class VideoChatContentBean implements Serializable {

    private int type;
    private String nickname;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
