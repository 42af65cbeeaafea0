package com.almenex.usercost.push;

import android.app.Activity;

import com.almenex.usercost.app.BaseApp;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush set-up for the app: started with the process, and the user's u_id bound as the push alias
 * when OrderProgressActivity opens (removed again on logout), so the server can push order updates
 * to that user.
 */
public class JPushUtils {
    /**
     * JPush matches each alias call to its result by this number, so every call takes a new one.
     */
    private static int sequence = 0;

    private JPushUtils() {
    }

    public static void initJPush(BaseApp app) {
        JPushInterface.setDebugMode(BaseApp.isDebug());
        JPushInterface.init(app);
    }

    public static void requestPermission(Activity activity) {
        JPushInterface.requestPermission(activity);
    }

    public static void bindAlias(String u_id) {
        JPushInterface.setAlias(BaseApp.getAppInstance(), ++sequence, u_id);
    }

    public static void unBindAlias() {
        JPushInterface.deleteAlias(BaseApp.getAppInstance(), ++sequence);
    }
}
