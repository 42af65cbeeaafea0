/*
 * Reply holding a code string and a list of address items. Each item has an id, province, city,
 * area and street parts, a detailed address, and a longitude and latitude. Every value is a string
 * and only getters exist, so instances are filled by whatever parses the reply.
 */
package com.almenex.usercost.ui.bean;

import java.util.List;

/**
 * 常用地址列表（addressFindAll / commonAddress）返回，坐标均为字符串。
 */
public class AddressFindAll {
    private String code;
    private List<ItemBean> item;

    public String getCode() {
        return code;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    /**
     * One saved address. The province-to-street parts and the detailed address are kept as
     * separate strings, so a caller joins them for display.
     */
    public static class ItemBean {
        private String add_id;
        private String add_province;
        private String add_city;
        private String add_area;
        private String add_street;
        private String add_detailedAddress;
        /**
         * Coordinates arrive as text and must be parsed, for example with Double.parseDouble,
         * before building a map point.
         */
        private String add_longitude;
        private String add_latitude;

        public String getAdd_id() {
            return add_id;
        }

        public String getAdd_province() {
            return add_province;
        }

        public String getAdd_city() {
            return add_city;
        }

        public String getAdd_area() {
            return add_area;
        }

        public String getAdd_street() {
            return add_street;
        }

        public String getAdd_detailedAddress() {
            return add_detailedAddress;
        }

        public String getAdd_longitude() {
            return add_longitude;
        }

        public String getAdd_latitude() {
            return add_latitude;
        }
    }
}
