/*
 * Plain activity showing only activity_main_activitydad; unlike BaseActivtiy screens, it is
 * neither bound by ButterKnife nor registered with BaseApp.
 */
package com.almenex.usercost.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.almenex.usercost.R;

public class MainActivitydad extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activitydad);
    }
}
