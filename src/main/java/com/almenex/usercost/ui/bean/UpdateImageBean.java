/*
 * Avatar upload reply with an int code; item here is a plain string, not a nested object.
 */
package com.almenex.usercost.ui.bean;

/**
 * 上传头像返回：item 为保存后图片的相对路径。
 */
public class UpdateImageBean {
    private int code;
    private String item;

    public int getCode() {
        return code;
    }

    public String getItem() {
        return item;
    }
}
