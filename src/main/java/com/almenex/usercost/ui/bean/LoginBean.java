/*
 * Holds the login reply; here the code is an int, not a string, and the user id sits in the nested
 * item.
 */
package com.almenex.usercost.ui.bean;

/**
 * 登录（login/loginYanzheng）返回：code 为 1 时保存 token 和 u_id。
 */
public class LoginBean {
    private int code;
    private String token;
    private ItemBean item;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public ItemBean getItem() {
        return item;
    }

    public static class ItemBean {
        private int u_id;

        public int getU_id() {
            return u_id;
        }
    }
}
