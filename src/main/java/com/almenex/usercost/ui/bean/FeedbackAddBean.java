/*
 * Generic reply with a string code and a message text and no payload.
 */
package com.almenex.usercost.ui.bean;

/**
 * 只带 code 和 message 的返回（反馈、修改登录/支付密码共用）。
 */
public class FeedbackAddBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
