// Stand-in for the AMap location SDK's AMapLocationListener (the SDK is not served); see AMapLocationClient.
package com.amap.api.location;

/** Receives each fix or failure that an {@link AMapLocationClient} produces, on the main thread. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
