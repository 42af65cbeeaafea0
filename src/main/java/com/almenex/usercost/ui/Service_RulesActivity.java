package com.almenex.usercost.ui;

import com.almenex.usercost.R;

/**
 * Shows the service rules in a WebView, as User_PolicyActivity shows the user agreement, under its own title.
 */
public class Service_RulesActivity extends User_PolicyActivity {

    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_service_rules;
    }

    @Override
    protected String getPageUrl() {
        return "https://app.example/libs/rules.txt";
    }
}
