/*
 * Base screen that fixes one setup order for every subclass: inflate the layout, make the status
 * bar transparent, bind views with ButterKnife, register with BaseApp, then call initialization
 * and initEventData. onDestroy undoes the binding and the registration. Helpers adjust status-bar
 * drawing, the root view's fitsSystemWindows and the soft keyboard; setFitSystemWindow and
 * setDrawerLayoutFitSystemWindow share one cached root view.
 */
package com.almenex.usercost.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.almenex.usercost.app.BaseApp;
import com.almenex.usercost.utils.ScreenUtil;
import com.almenex.usercost.utils.ToastUtil;

public abstract class BaseActivtiy extends AppCompatActivity {
    private Unbinder mUnbinder;

    protected abstract int getActivtiyLayoutId();//布局文件id

    protected abstract void initialization(Bundle savedInstanceState);//初始化布局

    protected abstract void initEventData();//初始化事件

    private View contentViewGroup;
    public Context mContext;

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks its views up, and before the
        // subclass hooks touch them.
        setContentView(getActivtiyLayoutId());
        setStatusBarFullTransparent();
        mActivity = this;
        mUnbinder = ButterKnife.bind(this);
        mContext = this;

        BaseApp baseApp = (BaseApp) getApplication();
        // Registration comes before the subclass hooks, so a screen that finishes itself inside
        // initialization is still on the list and onDestroy takes it off.
        baseApp.addActivity_(this);//添加Activity
        initialization(savedInstanceState);
        initEventData();
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        ToastUtil.cancelToast();
        // Off BaseApp's list, so the application no longer holds a destroyed screen.
        ((BaseApp) getApplication()).removeActivity_(this);
        super.onDestroy();
    }

    /**
     * 设置状态栏全透明
     */
    @SuppressLint("ObsoleteSdkInt")
    protected void setStatusBarFullTransparent() {
        // The translucent flag is cleared first because while it is set the window ignores
        // setStatusBarColor; on API 21 and up content is then laid out under a transparent bar,
        // and the light-bar flag asks for dark icons from API 23. KitKat only has the translucent
        // flag; older versions change nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 沉浸，只在Activity中而不是Fragment中使用
     */
    protected void setHalfTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag stays on here, so the system draws its own semi-transparent
            // shade over content running under the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置根布局参数
     */
    protected void setFitSystemWindow(boolean fitSystemWindow) {
        // The root is the first child of android.R.id.content, the view given to setContentView;
        // it is cached on first use, so call this only after the layout is set.
        if (contentViewGroup == null) {
            contentViewGroup =
                    ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        }
        contentViewGroup.setFitsSystemWindows(fitSystemWindow);
    }


    /**
     * 设置DrawerLayout（全屏侧滑）的根布局参数
     */
    protected void setDrawerLayoutFitSystemWindow() {
        // Runs only on API 19, where the translucent bar overlaps content: each DrawerLayout child
        // gets top padding equal to the status-bar height, so 72 px gives setPadding(0, 72, 0, 0),
        // replacing any other padding with 0.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtil.getStatusHeight(this);
            if (contentViewGroup == null) {
                contentViewGroup =
                        ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            }
            if (contentViewGroup instanceof DrawerLayout) {
                DrawerLayout drawerLayout = (DrawerLayout) contentViewGroup;
                drawerLayout.setClipToPadding(true);
                drawerLayout.setFitsSystemWindows(false);

                // 内容布局
                for (int i = 0; i < drawerLayout.getChildCount(); i++) {
                    View child = drawerLayout.getChildAt(i);
                    child.setFitsSystemWindows(false);
                    child.setPadding(0, statusBarHeight, 0, 0);
                }
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 输入法隐藏
     */
    public void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view has a window
        // token; HIDE_NOT_ALWAYS leaves open a keyboard the user forced open.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


}
