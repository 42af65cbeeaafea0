/*
 * Holds one page of the message list reply: a string code, the total page count and the messages,
 * each with a time and two title strings.
 */
package com.almenex.usercost.ui.bean;

import java.util.List;

/**
 * 消息列表（passengerInformationQuery）返回，按页加载，totalPageNumber 为总页数。
 */
public class DriverInformationQueryBean {
    private String code;
    private int totalPageNumber;
    /**
     * Null when the reply has no item array, so check it before iterating.
     */
    private List<ItemBean> item;

    public String getCode() {
        return code;
    }

    public int getTotalPageNumber() {
        return totalPageNumber;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {
        private String news_time;
        private String news_firstLevelTitle;
        private String news_secondaryTitle;

        public String getNews_time() {
            return news_time;
        }

        public String getNews_firstLevelTitle() {
            return news_firstLevelTitle;
        }

        public String getNews_secondaryTitle() {
            return news_secondaryTitle;
        }
    }
}
