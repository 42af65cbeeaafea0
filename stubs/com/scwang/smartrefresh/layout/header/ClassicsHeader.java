// Stand-in for ClassicsHeader of scwang's "SmartRefreshLayout" library (not served by any
// registry): a one-line status text shown at the top of SmartRefreshLayout during a pull down.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public static final int STATE_PULLING = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_REFRESHING = 2;

    public ClassicsHeader(Context context) {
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
                setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                setText("正在刷新...");
                break;
            default:
                setText("下拉可以刷新");
                break;
        }
    }
}
