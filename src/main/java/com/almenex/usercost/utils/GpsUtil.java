/*
 * Reports whether location is on by checking both the GPS and the network provider.
 */
package com.almenex.usercost.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 判断定位服务是否打开（GPS 或网络定位任一打开即可）
 */
public class GpsUtil {

    public static boolean isOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as off instead of throwing.
        if (locationManager == null) {
            return false;
        }
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }
}
