// Stand-in for the AMap location SDK's AMapLocationClientOption (the SDK is not served): the settings
// that the stand-in AMapLocationClient reads when it asks the platform LocationManager for fixes.
package com.amap.api.location;

public class AMapLocationClientOption {

    /** Which sources the client listens to; high accuracy uses both the GPS and the network provider. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /** Protocol of the SDK's own network requests; the platform providers make none, so it is only kept. */
    public enum AMapLocationProtocol {
        HTTP
    }

    private static AMapLocationProtocol locationProtocol = AMapLocationProtocol.HTTP;

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean gpsFirst;
    private long httpTimeOut = 30000;
    private long interval = 2000;
    private boolean needAddress = true;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean sensorEnable;
    private boolean wifiScan = true;
    private boolean mockEnable = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    /** Prefer a GPS fix over a network one when both are at hand. */
    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    /** How long (ms) to wait for a fix before reporting a failure. */
    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    /** Minimum time (ms) between fixes in continuous mode. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /** Fill the province, city, district, street and address of each fix by reverse geocoding. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /** One fix per startLocation instead of continuous updates. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** Wait for a fresh fix instead of answering with the device's last known position. */
    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
        return this;
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        locationProtocol = protocol;
    }

    /** Kept only: the platform providers take no sensor or Wi-Fi scan setting. */
    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        this.sensorEnable = sensorEnable;
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
        return this;
    }

    /** Accept fixes that come from a mock location provider. */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    AMapLocationMode locationMode() {
        return locationMode;
    }

    boolean gpsFirst() {
        return gpsFirst;
    }

    long httpTimeOut() {
        return httpTimeOut;
    }

    long interval() {
        return interval;
    }

    boolean needAddress() {
        return needAddress;
    }

    boolean onceLocation() {
        return onceLocation;
    }

    boolean onceLocationLatest() {
        return onceLocationLatest;
    }

    boolean mockEnable() {
        return mockEnable;
    }
}
