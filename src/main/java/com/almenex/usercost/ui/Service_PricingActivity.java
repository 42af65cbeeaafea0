package com.almenex.usercost.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.almenex.usercost.R;
import com.almenex.usercost.base.BaseActivtiy;
import com.almenex.usercost.utils.ScreenUtil;

/**
 * Shows the service pricing in a WebView, as User_PolicyActivity does; the back button only closes this
 * activity.
 */
public class Service_PricingActivity extends BaseActivtiy {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_service_pricing;
    }

    @Override
    protected void initEventData() {

    }

    @Override
    protected void initialization(Bundle savedInstanceState) {
        String url = "https://app.example/libs/pricing.txt";
        webview.loadUrl(url);
        ScreenUtil.setTouchDelegate(iv_back, 100);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
