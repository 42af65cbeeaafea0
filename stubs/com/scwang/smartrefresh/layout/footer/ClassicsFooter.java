// Stand-in for ClassicsFooter of scwang's "SmartRefreshLayout" library (not served by any
// registry): a one-line status text shown at the bottom of SmartRefreshLayout during a pull up.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public static final int STATE_PULLING = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_MORE = 3;

    public ClassicsFooter(Context context) {
        super(context);
        int pad = Math.round(14 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(Color.parseColor("#666666"));
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        setState(STATE_PULLING);
    }

    public void setState(int state) {
        switch (state) {
            case STATE_RELEASE:
                setText("释放立即加载");
                break;
            case STATE_LOADING:
                setText("正在加载...");
                break;
            case STATE_NO_MORE:
                setText("没有更多数据了");
                break;
            default:
                setText("上拉加载更多");
                break;
        }
    }
}
