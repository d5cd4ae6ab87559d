/*
 * Keeps the user's last longitude, latitude and city code in the preferences file named by
 * KEY_USER_POSITION, going through the shared SharedPreferencesUtilities behind a lazily created
 * single instance. getInstance stores the context before constructing, because the utilities field
 * initializer reads thisContext during construction.
 */
package com.lorrarel.hualanguage.config.preference;

import android.content.Context;
import android.text.TextUtils;

import com.lorrarel.hualanguage.config.IBuildConfig;

import java.io.Serializable;

public class Position implements Serializable {
    private static Position position;
    static Context thisContext;
    private double lng = 0;
    private double lat = 0;
    private String cityCode;
    /**
     * Bound to whichever file name SharedPreferencesUtilities received on its first getInstance
     * call, since that class keeps only one instance.
     */
    SharedPreferencesUtilities utilities = SharedPreferencesUtilities.getInstance(thisContext, IBuildConfig.KEY_USER_POSITION).initSP();

    public synchronized static Position getInstance(Context context){
        thisContext = context;
        if (position == null){
            position = new Position();
        }
        return position;
    }

    Position(){}

    /**
     * Reads storage on every call; an empty result, meaning nothing is saved, leaves the cached
     * field unchanged, and that field starts at 0.
     */
    public double getLng() {
        String lngtitude = utilities.getValueFromSp("lng");
        if (!TextUtils.isEmpty(lngtitude))
            lng = Double.parseDouble(lngtitude);
        return lng;
    }

    public void setLng(double lng) {
        utilities.setValueToSp("lng", String.valueOf(lng));
        this.lng = lng;
    }

    public double getLat() {
        String latitude = utilities.getValueFromSp("lat");
        if (!TextUtils.isEmpty(latitude))
            lat = Double.parseDouble(latitude);
        return lat;
    }

    public void setLat(double lat) {
        utilities.setValueToSp("lat", String.valueOf(lat));
        this.lat = lat;
    }

    public String getCityCode() {
        return utilities.getValueFromSp("cityCode");
    }

    /**
     * A null code goes through String.valueOf(Object) and is stored as the text "null";
     * getCityCode reads storage rather than this field and returns "" when nothing is saved.
     */
    public void setCityCode(String cityCode) {
        utilities.setValueToSp("cityCode", String.valueOf(cityCode));
        this.cityCode = cityCode;
    }
}
