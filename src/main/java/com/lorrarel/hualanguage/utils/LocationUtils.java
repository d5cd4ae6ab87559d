package com.lorrarel.hualanguage.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Location of the user, from the system's location service. One listener at a time: register
 * replaces the last one, unregister stops the updates.
 */
public class LocationUtils {

    private static LocationManager mLocationManager;
    private static MyLocationListener myLocationListener;

    public interface OnLocationChangeListener {
        /**
         * The last location the system knew, given once when registering if there is one.
         */
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Starts location updates from the best enabled provider.
     *
     * @param minTime     least time between updates, in ms
     * @param minDistance least distance between updates, in m
     * @return false when there is no provider or no location permission
     */
    @SuppressLint("MissingPermission")
    public static boolean register(Context context, long minTime, long minDistance, OnLocationChangeListener listener) {
        if (listener == null) {
            return false;
        }
        unregister();
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager == null) {
            return false;
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        String provider = mLocationManager.getBestProvider(criteria, true);
        if (provider == null) {
            return false;
        }
        try {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null) {
                listener.getLastKnownLocation(location);
            }
            myLocationListener = new MyLocationListener(listener);
            mLocationManager.requestLocationUpdates(provider, minTime, minDistance, myLocationListener);
            return true;
        } catch (SecurityException e) {
            e.printStackTrace();
            myLocationListener = null;
            return false;
        }
    }

    public static void unregister() {
        if (mLocationManager != null && myLocationListener != null) {
            mLocationManager.removeUpdates(myLocationListener);
        }
        myLocationListener = null;
        mLocationManager = null;
    }

    private static class MyLocationListener implements LocationListener {
        private final OnLocationChangeListener listener;

        MyLocationListener(OnLocationChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            listener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
