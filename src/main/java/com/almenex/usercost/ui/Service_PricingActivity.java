package com.almenex.usercost.ui;

import com.almenex.usercost.R;

/**
 * Shows the service pricing in a WebView, as User_PolicyActivity shows the user agreement, under its own title.
 */
public class Service_PricingActivity extends User_PolicyActivity {

    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_service_pricing;
    }

    @Override
    protected String getPageUrl() {
        return "https://app.example/libs/pricing.txt";
    }
}
