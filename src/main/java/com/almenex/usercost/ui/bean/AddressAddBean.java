/*
 * Holds only the reply's code string, read through a getter with no setter.
 */
package com.almenex.usercost.ui.bean;

/**
 * 添加常用地址返回。
 */
public class AddressAddBean {
    private String code;

    public String getCode() {
        return code;
    }
}
