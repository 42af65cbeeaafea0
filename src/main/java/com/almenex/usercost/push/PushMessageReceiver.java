package com.almenex.usercost.push;

import android.content.Context;

import com.xuexiang.rxutil2.rxbus.RxBusUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Receives JPush notifications (registered in the manifest) and posts each one on the RxBus, where
 * OrderProgressActivity turns it into the order's new status.
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    public static final String KEY_PUSH_MESSAGE = "com.almenex.usercost.core.push.event.KEY_PUSH_MESSAGE";

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        RxBusUtils.get().post(KEY_PUSH_MESSAGE, message);
    }
}
