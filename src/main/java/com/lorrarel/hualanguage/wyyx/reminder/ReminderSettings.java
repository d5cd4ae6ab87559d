package com.lorrarel.hualanguage.wyyx.reminder;

public class ReminderSettings {

    public static final int MAX_UNREAD_SHOW_NUMBER = 99;

    /**
     *提示数字显示规则
     *
     * @param unreadNum 未读消息数
     * @return 未读消息数，最大为99
     */
    public static int unreadMessageShowRule(int unreadNum) {
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unreadNum);
    }
}
