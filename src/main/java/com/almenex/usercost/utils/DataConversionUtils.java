/*
 * Turns an AMap location fix into a search PoiItem so the current position can be used wherever a
 * POI is expected.
 */
package com.almenex.usercost.utils;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/**
 * 数据转换
 */
public class DataConversionUtils {

    /**
     * 把定位结果转成 PoiItem：标题取 POI 名（没有则取 AOI 名，再没有取地址），摘要为地址，
     * 并带上省、市、区。
     */
    public static PoiItem changeToPoiItem(AMapLocation location) {
        // Null or empty names fall through in order, POI name, then AOI name, then the full
        // address, so the title can still be empty if all three are.
        String title = location.getPoiName();
        if (TextUtils.isEmpty(title)) {
            title = location.getAoiName();
        }
        if (TextUtils.isEmpty(title)) {
            title = location.getAddress();
        }
        LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
        // Every converted item gets the same fixed id.
        PoiItem poiItem = new PoiItem("location", point, title, location.getAddress());
        poiItem.setProvinceName(location.getProvince());
        poiItem.setCityName(location.getCity());
        poiItem.setAdName(location.getDistrict());
        return poiItem;
    }
}
