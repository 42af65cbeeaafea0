/*
 * Plain mutable holder for a cancel-order result: top-level code, portName and message strings
 * plus one nested ItemDTO with the order's id, payment status, order status, cancellation fee,
 * cancellation time and distance. No field is checked or converted, so unset strings stay null and
 * unset ints stay 0.
 */
package com.almenex.usercost.ui.bean.pay;

public class PassengersCancelOrderBean {
    private String code;
    private ItemDTO item;
    private String portName;
    private String message;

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
     * Order details nested in the result; getters and setters only read and write the matching
     * field with no defaults or checks.
     */
    public static class ItemDTO {
        /**
         * The id, both statuses and the distance are plain ints, so 0 is what a reader sees when
         * the value was never set.
         */
        private int o_id;
        private int o_paymentStatus;
        private int o_orderStatus;
        /**
         * Fee and time are kept as the raw strings that were set; nothing here parses them as
         * numbers or dates.
         */
        private String o_cancellationFee;
        private String o_cancellationTime;
        private int o_distance;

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

        public String getO_cancellationFee() {
            return o_cancellationFee;
        }

        public void setO_cancellationFee(String o_cancellationFee) {
            this.o_cancellationFee = o_cancellationFee;
        }

        public String getO_cancellationTime() {
            return o_cancellationTime;
        }

        public void setO_cancellationTime(String o_cancellationTime) {
            this.o_cancellationTime = o_cancellationTime;
        }

        public int getO_distance() {
            return o_distance;
        }

        public void setO_distance(int o_distance) {
            this.o_distance = o_distance;
        }
    }
}
