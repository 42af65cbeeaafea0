/*
 * Launch screen that goes full screen and then, depending on whether a saved token is non-empty,
 * opens the home screen or the login screen.
 */
package com.almenex.usercost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.almenex.usercost.base.BaseIntent;
import com.almenex.usercost.ui.login.LoginActivity;
import com.almenex.usercost.utils.SPUtils;

public class LunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The window feature has to be requested before setContentView, or the framework rejects
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lunch);

        // A missing token falls back to an empty string, so a missing token and an empty one both
        // lead to login.
        String token = SPUtils.getString(this, "token", "");
        if (!token.isEmpty()) {
            startActivity(BaseIntent.getHomeMainActivity(this));
        } else {
            Intent loginIntent = new Intent(LunchActivity.this, LoginActivity.class);
            startActivity(loginIntent);
            // Finishing removes this screen from the back stack, so pressing back on login does
            // not return here.
            finish();
        }
    }
}
