/*
 * Shows short toasts through one static slot using the application context, cancelling the
 * previous toast before each new one.
 */
package com.almenex.usercost.utils;

import android.widget.Toast;

import com.almenex.usercost.app.BaseApp;

/**
 * 全局短提示：只保留一个 Toast，新提示替换旧提示；页面销毁时 cancelToast 收起。
 */
public class ToastUtil {
    private static Toast toast;

    public static void showShort(String msg) {
        cancelToast();
        toast = Toast.makeText(BaseApp.applicationContext, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            // Clearing the field makes a second cancel call do nothing.
            toast = null;
        }
    }
}
