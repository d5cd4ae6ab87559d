/*
 * Lazily creates one shared wrapper around a single SharedPreferences file and reads and writes
 * string values in it. getInstance must run before initSP, and initSP before any get or set, since
 * until then SP is null, gets return "" and sets do nothing.
 */
package com.lorrarel.hualanguage.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtilities {

    private SharedPreferences SP;

    private static SharedPreferencesUtilities utilities = null;//A single instance

    private static Context thisContext;

    private static String thisKey;

    /**
     * The key is kept only on the first call; later calls replace the context but return the same
     * instance, still bound to the first key.
     */
    public synchronized static SharedPreferencesUtilities getInstance(Context context, String key){
        thisContext = context;
        if (utilities == null){
           thisKey = key;
           utilities = new SharedPreferencesUtilities();
        }

        return utilities;
    }

    /**初始化方法*/
    public SharedPreferencesUtilities initSP(){
        if(SP == null)
            SP = thisContext.getSharedPreferences(thisKey, Context.MODE_PRIVATE);

        return utilities;
    }


    public String getValueFromSp(String key){
        String Value = "";
        if(SP != null)
            Value = SP.getString(key, "");
        return Value;
    }


    public void setValueToSp(String key, String value){
        if(SP != null)
            SP.edit().putString(key, value).commit();
    }

    /**删除方法*/
    public static void clearSp(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }


}
