package com.almenex.usercost.ui.bean.pay;

/**
 * 支付宝/余额支付返回：支付宝时 item 为交给 SDK 的支付串，余额支付只看 code 和 message。
 */
public class AliPayInfoBean {
    private String code;
    private String message;
    private String item;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getItem() {
        return item;
    }
}
