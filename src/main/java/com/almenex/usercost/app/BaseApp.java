package com.almenex.usercost.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.almenex.usercost.push.JPushUtils;
import com.almenex.usercost.utils.LocationUtils;

import java.util.ArrayList;

/**
 * Application subclass holding static handles to itself and a list of open activities, which
 * BaseActivtiy fills.
 */
public class BaseApp extends Application {
    public static Context applicationContext;
    private static BaseApp mAppInstance;

    public static synchronized BaseApp getAppInstance() {
        return mAppInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化multidex
        MultiDex.install(this);
        mAppInstance = this;
        applicationContext = this;

        // Location starts with the process and is kept in static URLConstant.locationUtils, so any
        // screen can read it.
        URLConstant.locationUtils = new LocationUtils(this);
        URLConstant.locationUtils.startLocation();
        // The list exists only after onCreate; addActivity_ calls must come later.
        oList = new ArrayList<Activity>();
        //初始化极光
        JPushUtils.initJPush(this);
    }

    //已打开的Activity集合
    private ArrayList<Activity> oList;

    public void addActivity_(Activity activity) {
        // Duplicates are ignored, so each activity is listed once.
        if (!oList.contains(activity)) {
            oList.add(activity);//把当前Activity添加到集合中
        }
    }

    //从集合中移除并关闭指定的activity
    public void removeActivity_(Activity activity) {
        // Only listed activities are removed and finished; others are left running. One already
        // destroyed (BaseActivtiy.onDestroy) is only removed: finishing it again would close the
        // screen that replaces it after a configuration change.
        if (oList.contains(activity)) {
            oList.remove(activity);//在集合中移除当前activity
            if (!activity.isDestroyed()) {
                activity.finish();//关闭发过来的activity
            }
        }
    }

    //结束所有Activity
    public void removeALLActivity_() {
        for (Activity activity : oList) {
            activity.finish();
        }
    }

    /***是否为调试模式*/
    public static boolean isDebug() {
        return false;
    }
}
