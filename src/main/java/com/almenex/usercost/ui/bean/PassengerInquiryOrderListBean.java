/*
 * Holds one page of an order-list response: a String code, a port name, a message, two paging
 * counts and a list of ItemDTO records. Each accessor only stores or returns its field, so the
 * counts and the list are never checked against each other. ItemDTO is a flat record of order
 * values, most of them text, and its fields are split into two declaration groups around its
 * accessors.
 */
package com.almenex.usercost.ui.bean;

import java.util.List;

public class PassengerInquiryOrderListBean {


    /**
     * totalNumber and totalPageNumber are independent. Setting 45 and 3 stores 45 and 3 as given,
     * with no check that 45 entries fit 3 pages or that the list size matches either count.
     */
    private int totalNumber;
    private int totalPageNumber;
    /**
     * code is a String here, so it must be compared with equals, for example
     * "1".equals(getCode()). == compares references, and that equals call returns false for a null
     * code instead of throwing.
     */
    private String code;
    /**
     * portName and message are returned exactly as set; both read null until a setter is called.
     */
    private String portName;


    private String message;
    /**
     * The list is neither copied nor wrapped: adding to or clearing the list returned by getItem
     * changes this bean's contents. An empty list and a null list are distinct states, and null is
     * what a fresh bean returns.
     */
    private List<ItemDTO> item;

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getTotalPageNumber() {
        return totalPageNumber;
    }

    public void setTotalPageNumber(int totalPageNumber) {
        this.totalPageNumber = totalPageNumber;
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

    public List<ItemDTO> getItem() {
        return item;
    }

    public void setItem(List<ItemDTO> item) {
        this.item = item;
    }

    /**
     * Field declarations sit both above and below the accessors. Java accepts either place, but a
     * new field must be checked against both groups, because declaring the same name twice does
     * not compile.
     */
    public static class ItemDTO {
        private String o_city;

        /**
         * Departure and destination coordinates are Strings while o_distance is a double.
         * Comparing or computing with coordinates needs them parsed first, and Double.parseDouble
         * throws on null or non-numeric text.
         */
        private String o_placeOfDepartureLongitude;
        private String o_placeOfDepartureLatitude;
        private String o_destinationLongitude;
        private String o_destinationLatitude;
        /**
         * A double, so a value such as 3.75 keeps its fraction. Unset, it reads 0.0, the same as a
         * genuine zero distance.
         */
        private double o_distance;
        private int o_source;
        private int u_id;

        public int getO_id() {
            return o_id;
        }

        public void setO_id(int o_id) {
            this.o_id = o_id;
        }

        public String getO_serialNumber() {
            return o_serialNumber;
        }

        public void setO_serialNumber(String o_serialNumber) {
            this.o_serialNumber = o_serialNumber;
        }

        public String getO_generationTime() {
            return o_generationTime;
        }

        public void setO_generationTime(String o_generationTime) {
            this.o_generationTime = o_generationTime;
        }

        public String getO_completionTime() {
            return o_completionTime;
        }

        public void setO_completionTime(String o_completionTime) {
            this.o_completionTime = o_completionTime;
        }

        public String getO_province() {
            return o_province;
        }

        public void setO_province(String o_province) {
            this.o_province = o_province;
        }

        public String getO_city() {
            return o_city;
        }

        public void setO_city(String o_city) {
            this.o_city = o_city;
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

        public String getO_estimatedPrice() {
            return o_estimatedPrice;
        }

        public void setO_estimatedPrice(String o_estimatedPrice) {
            this.o_estimatedPrice = o_estimatedPrice;
        }

        public double getO_distance() {
            return o_distance;
        }

        public void setO_distance(double o_distance) {
            this.o_distance = o_distance;
        }

        public String getO_placeOfDeparture() {
            return o_placeOfDeparture;
        }

        public void setO_placeOfDeparture(String o_placeOfDeparture) {
            this.o_placeOfDeparture = o_placeOfDeparture;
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

        public String getO_destination() {
            return o_destination;
        }

        public void setO_destination(String o_destination) {
            this.o_destination = o_destination;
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

        public String getO_orderReceivingTime() {
            return o_orderReceivingTime;
        }

        public void setO_orderReceivingTime(String o_orderReceivingTime) {
            this.o_orderReceivingTime = o_orderReceivingTime;
        }

        public String getO_departureTime() {
            return o_departureTime;
        }

        public void setO_departureTime(String o_departureTime) {
            this.o_departureTime = o_departureTime;
        }

        public int getO_orderType() {
            return o_orderType;
        }

        public void setO_orderType(int o_orderType) {
            this.o_orderType = o_orderType;
        }

        public int getO_orderForm() {
            return o_orderForm;
        }

        public void setO_orderForm(int o_orderForm) {
            this.o_orderForm = o_orderForm;
        }

        public int getO_orderMode() {
            return o_orderMode;
        }

        public void setO_orderMode(int o_orderMode) {
            this.o_orderMode = o_orderMode;
        }

        public String getO_appointmentTime() {
            return o_appointmentTime;
        }

        public void setO_appointmentTime(String o_appointmentTime) {
            this.o_appointmentTime = o_appointmentTime;
        }

        public String getO_newAndOldUsers() {
            return o_newAndOldUsers;
        }

        public void setO_newAndOldUsers(String o_newAndOldUsers) {
            this.o_newAndOldUsers = o_newAndOldUsers;
        }

        public int getO_source() {
            return o_source;
        }

        public void setO_source(int o_source) {
            this.o_source = o_source;
        }

        public int getU_id() {
            return u_id;
        }

        public void setU_id(int u_id) {
            this.u_id = u_id;
        }

        public int getU_driverID() {
            return u_driverID;
        }

        public void setU_driverID(int u_driverID) {
            this.u_driverID = u_driverID;
        }

        public String getO_phone() {
            return o_phone;
        }

        public void setO_phone(String o_phone) {
            this.o_phone = o_phone;
        }

        public int getO_pushMethod() {
            return o_pushMethod;
        }

        public void setO_pushMethod(int o_pushMethod) {
            this.o_pushMethod = o_pushMethod;
        }

        /**
         * The fields from here down back the accessors above. o_id, like the other int fields,
         * reads 0 until set, so an unset id cannot be told from an id of 0.
         */
        private int o_id;

        private String o_serialNumber;

        private String o_generationTime;

        private String o_completionTime;

        private String o_province;


        private int o_paymentStatus;

        private int o_orderStatus;

        /**
         * Both price fields are Strings, unlike o_distance, so no rounding or arithmetic is
         * applied here. A value is returned exactly as set, including null or empty text.
         */
        private String o_amountReceivable;

        private String o_estimatedPrice;



        private String o_placeOfDeparture;


        private String o_destination;

        /**
         * Every time field in this class is text rather than a date type, so sorting or comparing
         * them relies on the string form that was set.
         */
        private String o_orderReceivingTime;
        private String o_departureTime;


        /**
         * o_orderType, o_orderForm and o_orderMode are plain ints with no enforced range; any int,
         * including a negative one, is stored unchanged.
         */
        private int o_orderType;

        private int o_orderForm;
        private int o_orderMode;

        private String o_appointmentTime;

        /**
         * o_newAndOldUsers is a String, not a boolean or an int, so it keeps whatever text was
         * set.
         */
        private String o_newAndOldUsers;

        private int u_driverID;

        private String o_phone;

        private int o_pushMethod;
    }
}
