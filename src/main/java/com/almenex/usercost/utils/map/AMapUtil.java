package com.almenex.usercost.utils.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

/**
 * Conversions between the search and map coordinate types, and route time/length text as the
 * screens show it.
 */
public class AMapUtil {

    private AMapUtil() {
    }

    /**
     * Search point to map point; null stays null.
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        if (latLonPoint == null) {
            return null;
        }
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * e.g. 3900 → "1小时5分钟", 300 → "5分钟", 45 → "45秒".
     */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            int hour = second / 3600;
            int minute = (second % 3600) / 60;
            return minute > 0 ? hour + "小时" + minute + "分钟" : hour + "小时";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }

    /**
     * e.g. 3200 → "3.2公里", 800 → "800米".
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 1000) {
            return String.format(Locale.CHINA, "%.1f公里", lenMeter / 1000.0);
        }
        return lenMeter + "米";
    }
}
