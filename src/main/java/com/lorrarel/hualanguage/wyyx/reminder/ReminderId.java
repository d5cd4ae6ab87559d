package com.lorrarel.hualanguage.wyyx.reminder;

public class ReminderId {
    public static final int INVALID = -1; // 无效id
    public static final int SESSION = 0; // 最近联系人列表页tab id
    public static final int CONTACT = 1; // 通讯录列表页tab id
}
