/*
 * Holds the wallet balance reply; the balance comes as a string inside the nested item object.
 */
package com.almenex.usercost.ui.bean;

/**
 * 钱包余额查询返回：item.u_balance。
 */
public class BalanceInquiryBean {
    private ItemBean item;

    public ItemBean getItem() {
        return item;
    }

    public static class ItemBean {
        private String u_balance;

        public String getU_balance() {
            return u_balance;
        }
    }
}
