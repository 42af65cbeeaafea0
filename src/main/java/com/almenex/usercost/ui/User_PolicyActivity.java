/*
 * Shows a web page in a full-screen WebView, with a back icon that closes the activity. The layout
 * comes from getActivtiyLayoutId. In initialization, the page address from getPageUrl is loaded,
 * and then the back icon's tap area and click handler are set up.
 */
package com.almenex.usercost.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.almenex.usercost.R;
import com.almenex.usercost.base.BaseActivtiy;
import com.almenex.usercost.utils.ScreenUtil;

public class User_PolicyActivity extends BaseActivtiy {

    /**
     * Filled by the generated view binding. It is null before binding runs and after unbind.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.webview)
    WebView webview;
    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_privacy__user;
    }

    @Override
    protected void initEventData() {

    }

    /**
     * The page shown; the other policy pages extend this screen with their own.
     */
    protected String getPageUrl() {
        return "https://app.example/libs/policy.txt";
    }

    @Override
    protected void initialization(Bundle savedInstanceState) {
        String url=getPageUrl();
        webview.loadUrl(url);
        // Widens the small back icon's tap area through a touch delegate, so taps near it also
        // count.
        ScreenUtil.setTouchDelegate(iv_back,100);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity returns to the screen that opened it.
                finish();
            }
        });
    }
}
