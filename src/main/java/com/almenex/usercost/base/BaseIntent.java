/*
 * Static factories for explicit intents to the app's screens; each only builds the intent, with no
 * flags, and leaves starting it to the caller. Only the order-progress factories add extras.
 */
package com.almenex.usercost.base;

import android.content.Context;
import android.content.Intent;

import com.amap.api.services.core.LatLonPoint;
import com.almenex.usercost.HomeMainActivity;
import com.almenex.usercost.MainActivity;
import com.almenex.usercost.ui.Common_AddressActivity;
import com.almenex.usercost.ui.NewsActivity;
import com.almenex.usercost.ui.OpinionActivity;
import com.almenex.usercost.ui.OrderProgressActivity;
import com.almenex.usercost.ui.Privacy_PolicyActivity;
import com.almenex.usercost.ui.Service_PricingActivity;
import com.almenex.usercost.ui.Service_RulesActivity;
import com.almenex.usercost.ui.UpdatePasswordActivity;
import com.almenex.usercost.ui.login.LoginActivity;
import com.almenex.usercost.ui.login.RegisteredActivity;
import com.almenex.usercost.ui.mine.MineWalletActivity;
import com.almenex.usercost.ui.mine.Mine_AccountActivity;
import com.almenex.usercost.ui.mine.MyOrderActivity;

public class BaseIntent {
    /**
     * From a non-activity Context, startActivity needs FLAG_ACTIVITY_NEW_TASK, which none of these
     * intents set, so callers outside an activity must add it.
     */
    public static Intent getRegisteredActivity(Context context) {
        return new Intent(context, RegisteredActivity.class);
    }//注册

    public static Intent getHomeMainActivity(Context context) {
        return new Intent(context, HomeMainActivity.class);
    }//主界面

    public static Intent getLoginActivity(Context context) {
        return new Intent(context, LoginActivity.class);
    }//登录

    public static Intent getNewsActivity(Context context) {
        return new Intent(context, NewsActivity.class);
    }//消息

    public static Intent getMainActivity(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static Intent getOpinionActivity(Context context) {
        return new Intent(context, OpinionActivity.class);
    }//意见

    public static Intent getMine_AccountActivity(Context context) {
        return new Intent(context, Mine_AccountActivity.class);
    }//个人信息

    public static Intent getService_RulesActivity(Context context) {
        return new Intent(context, Service_RulesActivity.class);
    }//服务规则

    public static Intent getPrivacy_PolicyActivity(Context context) {
        return new Intent(context, Privacy_PolicyActivity.class);
    }//隐私规则

    public static Intent getService_PricingActivity(Context context) {
        return new Intent(context, Service_PricingActivity.class);
    }//服务价格

    /**
     * Each putExtra returns the same Intent, so the chain builds one intent with keys "o_id",
     * "o_orderStatus", "mEndPoint" and "mStartPoint", which OrderProgressActivity must read by the
     * same strings; a null argument is stored as a null extra, not skipped.
     */
    public static Intent getOrderProgressActivity(Context context, String o_id, String o_orderStatus, LatLonPoint mEndPoint, LatLonPoint mStartPoint) {
        return new Intent(context, OrderProgressActivity.class).putExtra("o_id", o_id).putExtra("o_orderStatus", o_orderStatus).putExtra("mEndPoint",mEndPoint).putExtra("mStartPoint",mStartPoint);
    }//订单进度

    /**
     * Same extras as the shorter overload plus "o_amountReceivable"; an intent from the shorter
     * one lacks that key, so getStringExtra for it returns null.
     */
    public static Intent getOrderProgressActivity(Context context, String o_id, String o_orderStatus, LatLonPoint mEndPoint, LatLonPoint mStartPoint,String o_amountReceivable) {
        return new Intent(context, OrderProgressActivity.class).putExtra("o_id", o_id).putExtra("o_orderStatus", o_orderStatus).putExtra("mEndPoint",mEndPoint)
                .putExtra("mStartPoint",mStartPoint).putExtra("o_amountReceivable",o_amountReceivable);
    }//订单进度

    public static Intent getCommon_AddressActivityty(Context context) {
        return new Intent(context, Common_AddressActivity.class);
    }//地址管理


    public static Intent getMineWalletActivity(Context context) {
        return new Intent(context, MineWalletActivity.class);
    }//我的钱包

    public static Intent getMyOrderActivity(Context context) {
        return new Intent(context, MyOrderActivity.class);
    }//订单

    public static Intent getUpdatePasswordActivity(Context context) {
        return new Intent(context, UpdatePasswordActivity.class);
    }//修改密码
}
