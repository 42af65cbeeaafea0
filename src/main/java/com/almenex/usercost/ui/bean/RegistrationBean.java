/*
 * Holds the registration reply: a string code and an item carrying the username and password the
 * server sends back.
 */
package com.almenex.usercost.ui.bean;

/**
 * 注册（login/passengerRegistration）返回：注册成功后用其账号密码直接登录。
 */
public class RegistrationBean {
    private String code;
    /**
     * Null if the reply has no item.
     */
    private ItemBean item;

    public String getCode() {
        return code;
    }

    public ItemBean getItem() {
        return item;
    }

    public static class ItemBean {
        private String u_username;
        private String u_password;

        public String getU_username() {
            return u_username;
        }

        public String getU_password() {
            return u_password;
        }
    }
}
