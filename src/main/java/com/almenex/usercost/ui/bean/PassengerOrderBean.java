/*
 * Wraps a single order record in ItemDTO together with a String code, a port name and a message,
 * all handled by get/set pairs that store and return fields unchanged. Nothing is derived or
 * validated, so the outer fields and the item can be filled in any order, and no field depends on
 * another. Compared with the list bean in this package, this ItemDTO has no payment-status,
 * amount-receivable, completion-time or driver-id fields, but adds o_startingPrice, pri_province
 * and pri_city.
 */
package com.almenex.usercost.ui.bean;

public class PassengerOrderBean {
    /**
     * code is a String, so comparisons need equals rather than ==, and it reads null until set.
     */
    private String code;
    private String portName;
    private String message;
    /**
     * A single ItemDTO, not a list. getItem returns the very object that was set, so edits made
     * through it change this bean, and null means no item was set.
     */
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
     * All fields are declared before the accessors. Each field has one getter and one setter, with
     * no other logic.
     */
    public static class ItemDTO {

        /**
         * o_id reads 0 until set, so an unset id cannot be told apart from an id of 0.
         */
        private int o_id;
        private String o_serialNumber;
        private String o_generationTime;
        private String o_province;
        private String o_city;

        /**
         * Both price fields are Strings while o_distance is a double. Adding a price to a distance
         * or comparing prices needs Double.parseDouble first, which throws NumberFormatException
         * on non-numeric text and NullPointerException on null.
         */
        private String o_startingPrice;

        private String o_estimatedPrice;
        private double o_distance;
        private String o_placeOfDeparture;

        /**
         * Coordinates are text and are returned exactly as set, with no parsing and no range check
         * on their values.
         */
        private String o_placeOfDepartureLongitude;
        private String o_placeOfDepartureLatitude;
        private String o_destination;

        private String o_destinationLongitude;
        private String o_destinationLatitude;

        /**
         * o_orderStatus and the order type, form and mode ints accept any int value. An unset one
         * reads 0, which cannot be told from a real 0.
         */
        private int o_orderStatus;


        private int o_orderType;
        private int o_orderForm;
        private int o_orderMode;
        /**
         * The appointment time is kept as text, so ordering by it compares strings, not points in
         * time.
         */
        private String o_appointmentTime;
        /**
         * o_newAndOldUsers is a String and keeps whatever text was set.
         */
        private String o_newAndOldUsers;
        private int o_source;
        private int u_id;
        private String o_phone;
        /**
         * o_source, u_id and o_pushMethod are plain ints with no enforced range, and each reads 0
         * until set.
         */
        private int o_pushMethod;
        /**
         * pri_province and pri_city are separate from o_province and o_city. Setting one pair
         * leaves the other unchanged, and nothing copies values between them.
         */
        private String pri_province;
        private String pri_city;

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

        public int getO_orderStatus() {
            return o_orderStatus;
        }

        public void setO_orderStatus(int o_orderStatus) {
            this.o_orderStatus = o_orderStatus;
        }

        public String getO_startingPrice() {
            return o_startingPrice;
        }

        public void setO_startingPrice(String o_startingPrice) {
            this.o_startingPrice = o_startingPrice;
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

        public String getPri_province() {
            return pri_province;
        }

        public void setPri_province(String pri_province) {
            this.pri_province = pri_province;
        }

        public String getPri_city() {
            return pri_city;
        }

        public void setPri_city(String pri_city) {
            this.pri_city = pri_city;
        }
    }
}
