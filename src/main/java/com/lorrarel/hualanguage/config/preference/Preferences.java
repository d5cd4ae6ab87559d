/*
 * Static accessors that save and load string settings in two private SharedPreferences files
 * obtained from HuaCache.getContext(). Account, token and IM token go to the "HuaCache" file,
 * while config, beauty, sensitive words, update count, URL type, the send-message switch and red
 * packet open time go to the file named by IBuildConfig.KEY_SYSTEM_INFO. Each public setter pairs
 * with a getter on the same key and file, and every read returns null when the key was never
 * saved.
 */
package com.lorrarel.hualanguage.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrarel.hualanguage.HuaCache;
import com.lorrarel.hualanguage.config.IBuildConfig;

public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "Token";
    private static final String KEY_USER_IMTOKEN = "imToken";

    /**
     * 系统配置
     */
    private static final String KEY_CONFIG = "config";
    //版本更新次数
    private static final String KEY_UPDNUM = "updnum";

    /**
     * 美颜参数
     */
    private static final String BEAUTY = "beauty";

    private static final String KEY_SENSITIVEWORDSLIST = "sensitiveWordsList";

    public static void svaeOpenRedPacketTime(String openTime){
        saveStringSystemInfo(OPENREDPACKETTIME, openTime);
    }
    public static String getOpenRedPacketTime(){
        return getStringSystemInfo(OPENREDPACKETTIME);
    }
    /**
     * Declared after its use above, which Java allows because it is a compile-time constant of the
     * class.
     */
    private static final String OPENREDPACKETTIME = "openRedPacketTime";

    public static void saveBeauty(String saveBeauty) {
        saveStringSystemInfo(BEAUTY, saveBeauty);
    }

    public static String getBEAUTY() {
        return getStringSystemInfo(BEAUTY);
    }

    public static String getSensitiveWordsList() {
        return getStringSystemInfo(KEY_SENSITIVEWORDSLIST);
    }

    public static void setSensitiveWordsList(String sensitiveWordsList) {
        saveStringSystemInfo(KEY_SENSITIVEWORDSLIST, sensitiveWordsList);
    }

    public static String getUpdnum() {
        return getStringSystemInfo(KEY_UPDNUM);
    }

    public static void setUpdnum(String updnum) {
        saveStringSystemInfo(KEY_UPDNUM, updnum);
    }

    /**
     * 正式/测试url
     */
    private static final String URL_TYPE = "url_type";

    public static String getUrlType() {
        return getStringSystemInfo(URL_TYPE);
    }

    public static void setUrlType(String urlType) {
        saveStringSystemInfo(URL_TYPE, urlType);
    }


    /**
     * 发送消息开关
     */
    private static final String SWITCH_SEND_MSG = "sendMessage";

    public static void setSwitchSendMsg(String sendMsg) {
        saveStringSystemInfo(SWITCH_SEND_MSG, sendMsg);
    }

    public static String getSwitchSendMsg() {
        return getStringSystemInfo(SWITCH_SEND_MSG);
    }


    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(Preferences.KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(Preferences.KEY_USER_TOKEN);
    }

    public static void saveImUserToken(String token) {
        saveString(KEY_USER_IMTOKEN, token);
    }

    public static String getImUserToken() {
        return getString(Preferences.KEY_USER_IMTOKEN);
    }

    /**
     * commit writes on the calling thread and returns whether it succeeded; that result is ignored
     * here, and the new value is readable as soon as this method returns.
     */
    private static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns null rather than an empty string for a missing key, unlike
     * SharedPreferencesUtilities.getValueFromSp, so callers must check for null.
     */
    private static String getString(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(key, null);

    }

    /**
     * The file name "HuaCache" must stay fixed, or saved account and tokens are no longer found.
     */
    static SharedPreferences getSharedPreferences() {
        return HuaCache.getContext().getSharedPreferences("HuaCache", Context.MODE_PRIVATE);
    }

    private static String getStringSystemInfo(String key) {
        SharedPreferences sharedPreferences = getSharedPreferencesSystemInfo();
        return sharedPreferences.getString(key, null);

    }

    /**
     * A different file from getSharedPreferences, so clearing one leaves the other's keys in
     * place.
     */
    static SharedPreferences getSharedPreferencesSystemInfo() {
        return HuaCache.getContext().getSharedPreferences(IBuildConfig.KEY_SYSTEM_INFO, Context.MODE_PRIVATE);
    }

    public static String getUserConfig() {
        return getStringSystemInfo(KEY_CONFIG);
    }

    public static void setUserConfig(String value) {
        saveStringSystemInfo(KEY_CONFIG, value);
        getUserConfig();
    }

    /**
     * Same synchronous commit as saveString, but against the system-info file.
     */
    private static void saveStringSystemInfo(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferencesSystemInfo().edit();
        editor.putString(key, value);
        editor.commit();
    }


}
