/*
 * Holds only the reply's code string, read through a getter with no setter.
 */
package com.almenex.usercost.ui.bean;

/**
 * 首页广告查询返回：成功即弹出广告框。
 */
public class AdvertisementInquiryBean {
    private String code;

    public String getCode() {
        return code;
    }
}
