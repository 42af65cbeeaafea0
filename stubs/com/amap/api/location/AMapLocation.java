// Stand-in for the AMap location SDK's AMapLocation (the SDK is not served): a platform Location
// from the device's LocationManager, with the address the platform Geocoder gave for it, or an
// error code and text when no fix could be had.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String district = "";
    private String address = "";
    private String poiName = "";
    private String aoiName = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** Copies the fields of a reverse-geocoded platform address. */
    void setAddress(Address a) {
        province = text(a.getAdminArea());
        city = text(a.getLocality());
        district = text(a.getSubLocality());
        address = a.getMaxAddressLineIndex() >= 0 ? text(a.getAddressLine(0)) : "";
        poiName = text(a.getFeatureName());
        aoiName = text(a.getPremises());
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
