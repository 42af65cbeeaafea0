/*
 * Holds the passenger profile reply: a string code and an item with avatar path, nickname, phone
 * and detailed address, all kept as strings.
 */
package com.almenex.usercost.ui.bean;

/**
 * 乘客信息查询/修改返回；pic_path 为相对路径，显示时拼在 BASE_URL 后。
 */
public class PersonalInfoInquiryBean {
    private String code;
    /**
     * Null when the reply has no item, so check it before reading any profile field.
     */
    private ItemBean item;

    public String getCode() {
        return code;
    }

    public ItemBean getItem() {
        return item;
    }

    public static class ItemBean {
        private String pic_path;
        private String u_nickname;
        private String u_phone;
        private String add_detailedAddress;

        public String getPic_path() {
            return pic_path;
        }

        public String getU_nickname() {
            return u_nickname;
        }

        public String getU_phone() {
            return u_phone;
        }

        public String getAdd_detailedAddress() {
            return add_detailedAddress;
        }
    }
}
