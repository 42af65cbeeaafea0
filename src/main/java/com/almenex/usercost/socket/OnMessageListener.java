/*
 * Callback for received text messages and for a service restart.
 */
package com.almenex.usercost.socket;

public interface OnMessageListener {
    /**
     * 接受消息
     */
    void onMessage(String text);

    /**
     * 重新开启服务
     */
    void onRestart();
}
