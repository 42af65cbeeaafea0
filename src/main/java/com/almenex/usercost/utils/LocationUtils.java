/*
 * Runs one continuous location client with a single listener and publishes each successful fix to
 * a static field that other code reads. The constructor only configures the client; updates begin
 * once startLocation is called.
 */
package com.almenex.usercost.utils;

import android.content.Context;
import android.util.Log;

import com.almenex.usercost.app.URLConstant;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 应用级持续定位（BaseApp 启动），每次定位成功把结果存到 URLConstant.aMapLocationUrlCon，
 * 供各页面（如 OrderProgressActivity）读取当前位置。
 */
public class LocationUtils {
    private final AMapLocationClient locationClient;

    public LocationUtils(Context context) {
        // The application context keeps the client from holding on to a short-lived Activity.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        option.setOnceLocation(false);//持续定位：启动时还没有定位权限，授权后也能拿到位置
        option.setNeedAddress(true);//返回逆地理地址信息
        option.setInterval(2000);//定位间隔2秒
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation == null) {
                    return;
                }
                // Zero is the success code; on any other code the previously stored fix stays in
                // place and only a log line is written.
                if (aMapLocation.getErrorCode() == 0) {
                    URLConstant.aMapLocationUrlCon = aMapLocation;
                } else {
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode()
                            + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        });
    }

    /**
     * Must be called after construction; until then this class never writes the shared location
     * field.
     */
    public void startLocation() {
        locationClient.startLocation();
    }
}
