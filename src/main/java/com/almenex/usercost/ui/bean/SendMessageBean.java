/*
 * Holds the verification code reply: an int code and an item with the code string and a password
 * string.
 */
package com.almenex.usercost.ui.bean;

/**
 * 发送验证码（login/sendMessage）返回：验证码 dxcode，验证码登录用的 u_password。
 */
public class SendMessageBean {
    /**
     * An int, so a reply without a code field reads as 0.
     */
    private int code;
    private ItemBean item;

    public int getCode() {
        return code;
    }

    public ItemBean getItem() {
        return item;
    }

    public static class ItemBean {
        private String dxcode;
        private String u_password;

        public String getDxcode() {
            return dxcode;
        }

        public String getU_password() {
            return u_password;
        }
    }
}
