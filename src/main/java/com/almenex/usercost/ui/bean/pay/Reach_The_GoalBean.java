/*
 * Holds the WeChat payment reply: an int code and an item of signing parameters, each kept as a
 * string, including the one read from the JSON key package.
 */
package com.almenex.usercost.ui.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付返回：item 为调起微信支付所需参数。
 */
public class Reach_The_GoalBean {
    private int code;
    private ItemBean item;

    public int getCode() {
        return code;
    }

    public ItemBean getItem() {
        return item;
    }

    /**
     * package 是 Java 关键字，字段名为 packageX，由 @SerializedName 对应 JSON 的 package。
     */
    public static class ItemBean {
        private String appid;
        private String prepayid;
        private String partnerid;
        private String noncestr;
        /**
         * Kept as a string even though it is a time value, so it passes through unchanged.
         */
        private String timestamp;
        /**
         * Without this annotation Gson would look for a JSON key named packageX and leave the
         * field null.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
