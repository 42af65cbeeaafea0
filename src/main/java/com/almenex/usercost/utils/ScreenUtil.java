/*
 * Small view and date helpers: widen a view's touch area, read the status bar height, and compute
 * and format dates a given number of days ahead.
 */
package com.almenex.usercost.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 屏幕相关：扩大点击区域、状态栏高度，以及预约时间用到的日期计算。
 */
public class ScreenUtil {

    /**
     * 把 view 的点击区域向四周各扩大 expandTouchWidth 像素（交给父布局的 TouchDelegate）
     */
    public static void setTouchDelegate(final View view, final int expandTouchWidth) {
        // A view not yet attached to a parent is left unchanged.
        final View parentView = (View) view.getParent();
        if (parentView == null) {
            return;
        }
        // Posted so the hit rect is read after layout, when the view has its real size; a parent
        // holds only one TouchDelegate, so a later call on the same parent replaces an earlier
        // one.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.top -= expandTouchWidth;
                rect.bottom += expandTouchWidth;
                rect.left -= expandTouchWidth;
                rect.right += expandTouchWidth;
                parentView.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public static int getStatusHeight(Context context) {
        // Looks up the platform dimension by name; a missing resource gives id 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * date 之后 day 天的日期（0 今天，1 明天，2 后天）
     */
    public static Date getDateAfter(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar carries over into the next month or year, e.g. the last day of a month plus 1
        // gives the first of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    /**
     * 日期转 "yyyy-MM-dd"，调用处再拼上 " 时:分"
     */
    public static String DateToString(Date date) {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
