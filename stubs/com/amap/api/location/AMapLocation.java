// Stand-in for the AMap location SDK's AMapLocation (the SDK is not served): a platform Location
// from the device's LocationManager, with the address the platform Geocoder gave for it, or an
// error code and text when no fix could be had.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String locationDetail = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String address = "";
    private String poiName = "";
    private String aoiName = "";
    private String cityCode = "";

    AMapLocation(Location fix) {
        super(fix);
        locationDetail = "provider=" + fix.getProvider();
    }

    AMapLocation(int errorCode, String errorInfo, String detail) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.locationDetail = detail;
    }

    /** Copies the fields of a reverse-geocoded platform address. */
    void setAddress(Address a) {
        province = text(a.getAdminArea());
        city = text(a.getLocality());
        district = text(a.getSubLocality());
        street = text(a.getThoroughfare());
        address = a.getMaxAddressLineIndex() >= 0 ? text(a.getAddressLine(0)) : "";
        poiName = text(a.getFeatureName());
        aoiName = text(a.getPremises());
        // The platform address has no city code; its postal code is the code it does hold.
        cityCode = text(a.getPostalCode());
    }

    void appendDetail(String more) {
        locationDetail = locationDetail + "; " + more;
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

    public String getLocationDetail() {
        return locationDetail;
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

    public String getStreet() {
        return street;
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

    public String getCityCode() {
        return cityCode;
    }
}
