/*
 * Carries a log-in profile as six text fields with no logic. Because it is Serializable, it can be
 * written out with Java serialization and passed between screens as one object.
 */
package com.lorrarel.hualanguage.bean;

import java.io.Serializable;

/**
 * The profile a third-party log-in gave, handed to the screen that completes it. userGender is "1"
 * for a man, "2" for a woman.
 */
public class ModifyThirdUserInfoBean implements Serializable {

    private String type;
    private String userId;
    /**
     * unionId is a separate field from userId, and neither is derived from the other, so a caller
     * sets both.
     */
    private String unionId;
    private String userName;
    private String userIcon;
    /**
     * Like every field here, this is text. Compare it with "1".equals(getUserGender()); == on
     * strings tests identity, not content.
     */
    private String userGender;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }
}
