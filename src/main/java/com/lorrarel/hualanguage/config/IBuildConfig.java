/*
 * Groups the app's fixed settings as static members that other classes read without an instance:
 * names of SharedPreferences files, debug switches, broadcast action strings, ARGB colors, integer
 * codes for dialog and menu choices, and storage directory paths. The path strings are built by
 * concatenation when their nested class loads, so changing DIR_SD_BASE afterwards does not change
 * the paths already derived from it.
 */
package com.lorrarel.hualanguage.config;

public class IBuildConfig {
    /**
     * sp 标签
     */
    public static final String KEY_SYSTEM_INFO = "systemInfo";
    public static final String KEY_USER_INFO = "userInfo";
    /**
     * Position uses this as its preferences file name, so renaming it leaves previously saved
     * coordinates behind in the old file.
     */
    public static final String KEY_USER_POSITION = "userPosition";
    public static final String KEY_CUSTOMER_SERVICE = "CustomerService";
    /**
     * 是否显示日志,true为打开调试日志
     */
    public static final boolean DEBUG_LOG = true;
    public static final boolean DEBUG_SAVE_LOG = true;

    public static final boolean DEBUG_URL = false;

    public static String WX_APP_ID = "";

    /**
     * Action strings for broadcasts; a receiver only gets an action when the sender uses the exact
     * same constant, and each value here is distinct so receivers do not catch each other's
     * broadcasts.
     */
    public static class Broadcast {
        /**
         * 地区
         */
        public static final String SELECTED_CITY = "com.lorrarel.hualanguage.selectedCityActivity";
        public static final String MESSAGE_HANG_UP = "com.lorrarel.hualanguage.message_hang_up";
        public static final String SEND_GIFT = "com.lorrarel.hualanguage.controller.wyim.session.fragment";
        public static final String SEND_PHOTO = "com.lorrarel.hualanguage.ui.activity.msg.SelectPhotoActivity";
        public static final String SEND_VIDEO = "com.lorrarel.hualanguage.view.main_activity.video.ImageViewPreviewActivity";
        public static final String LACK_BALANCE = "com.lorrarel.hualanguage.lack_balance";
        public static final String GIFT_WINDOWS_SHOW = "com.lorrarel.hualanguage.gift_windows_show";

    }

    /**
     * Colors are 32-bit ARGB ints with alpha FF, meaning fully opaque; for pink, 0XFFFF5451 splits
     * into alpha FF, red FF, green 54, blue 51. These literals exceed Integer.MAX_VALUE as
     * unsigned values but compile to negative ints, which Android color APIs accept.
     */
    public static final class Color {
        public static final int white = 0xFFFFFFFF;
        public static final int pink = 0XFFFF5451;
        public static final int bc39d6 = 0XFFbc39d6;
        public static final int b2b2b2 = 0XFFb2b2b2;
        public static final int font_black = 0XFFBBBBBB;
        public static final int orange = 0XFFEA9B0E;
        public static final int font_color =0XFFC0C2C7;
    }

    /**
     * Codes handed back from dialogs and menus and compared by value, so each must stay distinct;
     * the current set is 1 to 9, 11 and 12, with 10 unused.
     */
    public static final class DialogState {
        /**
         * 分享
         */
        public static final int SELECTED_SHARE = 1;
        /**
         * 拉黑
         */
        public static final int SELECTED_PULL_BLACK = 2;
        /**
         * 举报
         */
        public static final int SELECTED_REPORT = 3;
        /**
         * 骚扰
         */
        public static final int SELECTED_SAORAO = 4;
        /**
         * 色情
         */
        public static final int SELECTED_SEQING = 5;
        /**
         * 性别
         */
        public static final int SELECTED_XINBIE = 6;
        /**
         * 垃圾
         */
        public static final int SELECTED_LAJI = 7;
        /**
         * 盗用
         */
        public static final int SELECTED_DAOYONG = 8;
        /***
         * 取消拉黑
         */
        public static final int SELECTED_CANCEL_PULL_BLACK = 12;

        /**
         * 更多中抽屉 主页
         */
        public static final int MORE_POP_MENU_CHAT_CLICK_MORE_HOMEPAGE = 9;
        /**
         * 更多中抽屉 清空聊天记录
         */
        public static final int MORE_POP_MENU_CHAT_CLICK_EMPTY_CLEAR_MESSAGE = 11;
    }

    /**
     * APP目录结构
     */
    public static final class Path {
        /**
         * SD卡下产品目录
         */
        public static String DIR_SD_BASE = "/huaLanguage";

        /**
         * 错误日志
         */
        public static String FILE_ERRORS = DIR_SD_BASE + "/errors/";

        /**
         * 图片下载缓存
         */
        public static String DIR_IMG_CACHE = DIR_SD_BASE + "/cache/image";

        /**
         * 视频下载缓存
         */
        public static String DIR_VIDEO_CACHE = DIR_SD_BASE + "/cache/video";


        /**
         * 清理图片下载缓存
         */
        public static String DIR_IMG_CACHE_CLEAR = DIR_SD_BASE + "/cache";

        /**
         * 文件下载
         */
        public static String DIR_DOWNLOAD = DIR_SD_BASE + "/download";

    }
}
