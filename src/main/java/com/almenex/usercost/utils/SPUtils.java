/*
 * Stores and reads string preferences in one private file reached through the application context;
 * clear wipes every key in that file.
 */
package com.almenex.usercost.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取（登录 token、u_id 等），clear 清空全部（退出登录、token 失效）。
 */
public class SPUtils {
    private static final String FILE_NAME = "usercost_config";

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, so a read right after sees the new value in memory
        // while the disk write may still be pending.
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void clear(Context context) {
        getSp(context).edit().clear().apply();
    }
}
