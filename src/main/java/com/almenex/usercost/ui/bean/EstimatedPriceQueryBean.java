/*
 * Holds the fare estimate reply; the price comes as a string, so parse it if a number is needed.
 */
package com.almenex.usercost.ui.bean;

/**
 * 预估价格返回：item.price。
 */
public class EstimatedPriceQueryBean {
    private ItemBean item;

    public ItemBean getItem() {
        return item;
    }

    public static class ItemBean {
        private String price;

        public String getPrice() {
            return price;
        }
    }
}
