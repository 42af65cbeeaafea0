/*
 * Carries a result code, a text message and one nested ItemDTO, and stores and returns their
 * values unchanged through plain getters and setters. Nothing is computed, checked or
 * synchronized: each setter overwrites one field and each getter reads it back, so the outer bean
 * and its item can be filled independently and in any order. Until set, item and every String
 * field stay null, while int and double fields read 0 and 0.0, values that cannot be told apart
 * from a real zero.
 */
package com.almenex.usercost.ui.bean;

public class OrderProgressBean {

    /**
     * Held as an int, unlike the String code of the passenger beans in this package, so it is
     * compared with == and a missing value reads 0.
     */
    private int code;

    /**
     * A single item rather than a list; getItem returns the same object that was passed to
     * setItem, so changes made through either reference show in both.
     */
    private ItemDTO item;

    private String message;

    public ItemDTO getItem() {
        return item;
    }

    public void setItem(ItemDTO item) {
        this.item = item;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A flat record with no behaviour beyond field access. The fields ending in km or money are
     * doubles, so 12.5 stays 12.5. qibujia, dengshifei and the fields ending in time are ints and
     * can hold whole numbers only.
     */
    public static class ItemDTO {
        private double zongkm;

        private double zongmoney;

        private double waikm;
        private double waimoney;

        private int sjdaotime;

        private int sjquerentime;

        private int waitime;

        private double neikm;

        private int neitime;

        private int qibujia;

        private int dengshifei;

        private int dengshitime;

        private int type;

        /**
         * o_id, u_id and u_driverID are ints that read 0 until set, so an unset id looks the same
         * as an id of 0.
         */
        private int o_id;

        private int time;

        /**
         * lonlan is one String, separate from the destination longitude and latitude strings
         * below; nothing here splits or checks its contents.
         */
        private String lonlan;

        private int o_type;

        private int u_id;

        /**
         * Stored as one String exactly as set; this class does no parsing of it.
         */
        private String fence_lalo;

        private int u_driverID;

        /**
         * o_orderStatus, o_type, o_pushMethod and type accept any int, including negatives,
         * because no range is enforced here.
         */
        private int o_orderStatus;

        private int o_pushMethod;

        /**
         * Kept as text rather than a time type, so ordering or arithmetic on it requires parsing
         * it first.
         */
        private String o_travelEndTime;

        /**
         * Coordinates are Strings rather than numbers. Turning one into a double with
         * Double.parseDouble throws NumberFormatException on text that is not a number, and
         * NullPointerException when the field is still null.
         */
        private String o_destinationLongitude;
        private String o_destinationLatitude;

        public int getU_id() {
            return u_id;
        }

        public void setU_id(int u_id) {
            this.u_id = u_id;
        }

        public String getFence_lalo() {
            return fence_lalo;
        }

        public void setFence_lalo(String fence_lalo) {
            this.fence_lalo = fence_lalo;
        }

        public int getU_driverID() {
            return u_driverID;
        }

        public void setU_driverID(int u_driverID) {
            this.u_driverID = u_driverID;
        }

        public int getO_type() {
            return o_type;
        }

        public void setO_type(int o_type) {
            this.o_type = o_type;
        }

        public int getO_orderStatus() {
            return o_orderStatus;
        }

        public void setO_orderStatus(int o_orderStatus) {
            this.o_orderStatus = o_orderStatus;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }


        public int getO_id() {
            return o_id;
        }

        public void setO_id(int o_id) {
            this.o_id = o_id;
        }

        public int getSjdaotime() {
            return sjdaotime;
        }

        public void setSjdaotime(int sjdaotime) {
            this.sjdaotime = sjdaotime;
        }

        public int getSjquerentime() {
            return sjquerentime;
        }

        public void setSjquerentime(int sjquerentime) {
            this.sjquerentime = sjquerentime;
        }

        public int getDengshitime() {
            return dengshitime;
        }

        public void setDengshitime(int dengshitime) {
            this.dengshitime = dengshitime;
        }

        public int getDengshifei() {
            return dengshifei;
        }

        public void setDengshifei(int dengshifei) {
            this.dengshifei = dengshifei;
        }

        public int getQibujia() {
            return qibujia;
        }

        public void setQibujia(int qibujia) {
            this.qibujia = qibujia;
        }

        public int getNeitime() {
            return neitime;
        }

        public void setNeitime(int neitime) {
            this.neitime = neitime;
        }

        public double getNeikm() {
            return neikm;
        }

        public void setNeikm(double neikm) {
            this.neikm = neikm;
        }

        public int getWaitime() {
            return waitime;
        }

        public void setWaitime(int waitime) {
            this.waitime = waitime;
        }

        public double getWaikm() {
            return waikm;
        }

        public void setWaikm(double waikm) {
            this.waikm = waikm;
        }

        public double getWaimoney() {
            return waimoney;
        }

        public void setWaimoney(double waimoney) {
            this.waimoney = waimoney;
        }

        public double getZongmoney() {
            return zongmoney;
        }

        public void setZongmoney(double zongmoney) {
            this.zongmoney = zongmoney;
        }

        public double getZongkm() {
            return zongkm;
        }

        public void setZongkm(double zongkm) {
            this.zongkm = zongkm;
        }

        public int getO_pushMethod() {
            return o_pushMethod;
        }

        public void setO_pushMethod(int o_pushMethod) {
            this.o_pushMethod = o_pushMethod;
        }

        public String getLonlan() {
            return lonlan;
        }

        public void setLonlan(String lonlan) {
            this.lonlan = lonlan;
        }

        public String getO_travelEndTime() {
            return o_travelEndTime;
        }

        public void setO_travelEndTime(String o_travelEndTime) {
            this.o_travelEndTime = o_travelEndTime;
        }

        public String getO_destinationLongitude() {
            return o_destinationLongitude;
        }

        public void setO_destinationLongitude(String o_destinationLongitude) {
            this.o_destinationLongitude = o_destinationLongitude;
        }

        public String getO_destinationLatitude() {
            return o_destinationLatitude;
        }

        public void setO_destinationLatitude(String o_destinationLatitude) {
            this.o_destinationLatitude = o_destinationLatitude;
        }
    }
}
