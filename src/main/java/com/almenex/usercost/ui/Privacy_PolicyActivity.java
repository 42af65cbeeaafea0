package com.almenex.usercost.ui;

import com.almenex.usercost.R;

/**
 * Shows the privacy policy in a WebView, as User_PolicyActivity shows the user agreement, under its own title.
 */
public class Privacy_PolicyActivity extends User_PolicyActivity {

    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_privacy__policy;
    }

    @Override
    protected String getPageUrl() {
        return "https://app.example/libs/privacy.txt";
    }
}
