/*
 * Carries a String code, a port name, a message and one ItemDTO limited to an order's id, payment
 * status, order status, amount receivable, distance and coordinates. Each accessor just stores or
 * returns its field, with no validation or derived values. The item is shared by reference between
 * setItem and getItem, so changes made through either show in both.
 */
package com.almenex.usercost.ui.bean;

public class PassengerOrdersBean {
    /**
     * A String code, so equals is needed to compare it; it reads null until set.
     */
    private String code;
    private String portName;
    private String message;
    private ItemDTO item;

    public ItemDTO getItem() {
        return item;
    }

    public void setItem(ItemDTO item) {
        this.item = item;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A narrower record than the ItemDTO of the other passenger beans: it has no addresses, times
     * or user ids.
     */
    public static class ItemDTO {

        private int o_id;
        /**
         * Both statuses are ints that read 0 until set, so an unset status cannot be told apart
         * from a status of 0.
         */
        private int o_paymentStatus;
        private int o_orderStatus;
        /**
         * The amount is a String while o_distance is a double. Parsing the amount with
         * Double.parseDouble fails with NumberFormatException on non-numeric text and
         * NullPointerException on null.
         */
        private String o_amountReceivable;
        private double o_distance;
        /**
         * Coordinates are Strings kept exactly as set; nothing checks that a longitude and
         * latitude pair is complete.
         */
        private String o_placeOfDepartureLongitude;
        private String o_placeOfDepartureLatitude;
        private String o_destinationLongitude;
        private String o_destinationLatitude;

        public int getO_id() {
            return o_id;
        }

        public void setO_id(int o_id) {
            this.o_id = o_id;
        }

        public int getO_paymentStatus() {
            return o_paymentStatus;
        }

        public void setO_paymentStatus(int o_paymentStatus) {
            this.o_paymentStatus = o_paymentStatus;
        }

        public int getO_orderStatus() {
            return o_orderStatus;
        }

        public void setO_orderStatus(int o_orderStatus) {
            this.o_orderStatus = o_orderStatus;
        }

        public String getO_amountReceivable() {
            return o_amountReceivable;
        }

        public void setO_amountReceivable(String o_amountReceivable) {
            this.o_amountReceivable = o_amountReceivable;
        }

        public double getO_distance() {
            return o_distance;
        }

        public void setO_distance(double o_distance) {
            this.o_distance = o_distance;
        }

        public String getO_placeOfDepartureLongitude() {
            return o_placeOfDepartureLongitude;
        }

        public void setO_placeOfDepartureLongitude(String o_placeOfDepartureLongitude) {
            this.o_placeOfDepartureLongitude = o_placeOfDepartureLongitude;
        }

        public String getO_placeOfDepartureLatitude() {
            return o_placeOfDepartureLatitude;
        }

        public void setO_placeOfDepartureLatitude(String o_placeOfDepartureLatitude) {
            this.o_placeOfDepartureLatitude = o_placeOfDepartureLatitude;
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
