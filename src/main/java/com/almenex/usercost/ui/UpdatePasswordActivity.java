/*
 * Lets a signed-in passenger change either the login password (old password plus new password
 * twice) or the pay password (phone, SMS code, new pay password twice), chosen with two tabs.
 * `initialization` reads `token` and `u_id` from preferences and builds the countdown, so it must
 * run before any click. `onViewClicked` switches tabs through `isPassword`, which decides which
 * form the save button validates. Tapping send asks for an SMS code; a successful reply stores it
 * in `dxcode` and starts `TimeCount`, which disables the send button for 60 seconds. The pay form
 * is checked against that code before submitting.
 */
package com.almenex.usercost.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almenex.usercost.R;
import com.almenex.usercost.app.URLConstant;
import com.almenex.usercost.base.BaseActivtiy;
import com.almenex.usercost.network.NetWorkCallBak;
import com.almenex.usercost.network.RetrofitUtils;
import com.almenex.usercost.ui.bean.FeedbackAddBean;
import com.almenex.usercost.ui.bean.SendMessageBean;
import com.almenex.usercost.utils.SPUtils;
import com.almenex.usercost.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

//修改密码页面
public class UpdatePasswordActivity extends BaseActivtiy {
    @BindView(R.id.iv_back)
    ImageView ivBack;//返回
    @BindView(R.id.text_login_password)
    TextView textLoginPassword;//登录密码
    @BindView(R.id.login_password_view)
    View loginPasswordView;//登录密码
    @BindView(R.id.tablayout_title_login_password)
    RelativeLayout tablayoutTitleLoginPassword;//登录密码
    @BindView(R.id.text_pay_password)
    TextView textPayPassword;//支付密码
    @BindView(R.id.pay_password_view)
    View payPasswordView;//支付密码
    @BindView(R.id.tablayout_pay_password)
    RelativeLayout tablayoutPayPassword;//支付密码
    @BindView(R.id.lin_tablayout)
    LinearLayout linTablayout;
    @BindView(R.id.lin_one_pw)
    LinearLayout linOnePw;
    @BindView(R.id.lin_two_pw)
    LinearLayout linTwoPw;
    @BindView(R.id.lin_three_pw)
    LinearLayout linThreePw;
    @BindView(R.id.bt_sendver)
    Button btSendver;//发送验证码
    @BindView(R.id.lin_pay_password)
    LinearLayout linPayPassword;//支付密码布局
    @BindView(R.id.lin_login_password)
    LinearLayout lin_login_password;//登录密码布局
    @BindView(R.id.ed_login_password)
    EditText ed_login_password;//登录密码（旧密码）
    @BindView(R.id.ed_login_password_two)
    EditText ed_login_password_two;//登录密码（新密码）
    @BindView(R.id.ed_login_password_three)
    EditText ed_login_password_three;//登录密码（确认新密码）
    @BindView(R.id.ed_pay_phone)
    EditText ed_pay_phone;//支付密码验证手机号
    @BindView(R.id.ed_pay_ver)
    EditText ed_pay_ver;//短信验证码
    @BindView(R.id.ed_pay_paw)
    EditText ed_pay_paw;//新支付密码
    @BindView(R.id.ed_pay_paw_one)
    EditText ed_pay_paw_one;//确认新支付密码

    //公共请求参数
    private String token;
    private String u_id;
    //计时器
    private TimeCount mTimeCount;
    //短信验证码
    String dxcode = null;
    //密码状态（默认选中登录密码）
    int isPassword = 0;

    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initialization(Bundle savedInstanceState) {
        //token 获取
        token = SPUtils.getString(this, "token", "");
        //用户id获取
        u_id = SPUtils.getString(this, "u_id", "");
        //构造CountDownTimer对象
        mTimeCount = new TimeCount(60000, 1000);
    }

    @Override
    protected void initEventData() {

    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer does not keep changing the button after the screen is
        // gone.
        mTimeCount.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.re_save, R.id.iv_back, R.id.tablayout_title_login_password
            , R.id.tablayout_pay_password, R.id.bt_sendver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.re_save:
                //保存密码
                if (isPassword == 0) {//登录密码
                    //判断旧密码是否为空
                    String old = ed_login_password.getText().toString();
                    String newPassword = ed_login_password_two.getText().toString();
                    String newPasswordAgain = ed_login_password_three.getText().toString();
                    // Emptiness is tested on the raw text without trimming, so a password made
                    // only of spaces counts as entered.
                    if (!old.isEmpty()) {
                        if (!newPassword.isEmpty()) {
                            //判断确认密码是否为空
                            if (!newPasswordAgain.isEmpty()) {
                                //判断两次输入的新密码是否一致
                                if (newPassword.equals(newPasswordAgain)) {
                                    passengerPasswordUpdate( u_id, old, newPassword);
                                } else {
                                    ToastUtil.showShort("两次密码输入不一致");
                                }
                            } else {
                                ToastUtil.showShort("请再次输入新密码");
                            }
                        } else {
                            ToastUtil.showShort("请输入新密码");
                        }
                    } else {
                        ToastUtil.showShort("请输入旧密码");
                    }

                } else {
                    //支付密码
                    String phone = ed_pay_phone.getText().toString();
                    String code = ed_pay_ver.getText().toString();
                    String payPassword = ed_pay_paw.getText().toString();
                    String payPasswordAgain = ed_pay_paw_one.getText().toString();
                    //判断手机号是否为空
                    if (!phone.isEmpty()) {
                        //判断验证码是否为空
                        if (!code.isEmpty()) {
                            //判断验证码是否与收到的短信验证码一致
                            if (code.equals(dxcode)){
                                //判断支付密码是否为空
                                if (!payPassword.isEmpty()) {
                                    //判断确认密码是否为空
                                    if (!payPasswordAgain.isEmpty()) {
                                        //判断两次输入的支付密码是否一致
                                        if (payPassword.equals(payPasswordAgain)) {
                                            // Only the user id and the new pay password are sent.
                                            // The phone and SMS code are used just for the local
                                            // checks above.
                                            passengerPayPasswordUpdate( u_id, payPassword);
                                        } else {
                                            ToastUtil.showShort("两次密码输入不一致");
                                        }
                                    } else {
                                        ToastUtil.showShort("请再次输入支付密码");
                                    }
                                } else {
                                    ToastUtil.showShort("请输入支付密码");
                                }
                            }else {
                                ToastUtil.showShort("验证码输入不正确");
                            }

                        } else {
                            ToastUtil.showShort("请输入验证码");
                        }
                    } else {
                        ToastUtil.showShort("请输入注册手机号");
                    }
                }
                break;
            case R.id.tablayout_title_login_password:
                //选中登录密码
                isPassword = 0;

                //显示修改登录密码布局
                lin_login_password.setVisibility(View.VISIBLE);
                //隐藏修改支付密码布局
                linPayPassword.setVisibility(View.GONE);
                loginPasswordView.setVisibility(View.VISIBLE);
                payPasswordView.setVisibility(View.GONE);
                textLoginPassword.setTextColor(Color.parseColor("#52A0FE"));
                textPayPassword.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.tablayout_pay_password:
                //选中支付密码
                isPassword = 1;

                //隐藏修改登录密码布局
                lin_login_password.setVisibility(View.GONE);
                //显示修改支付密码布局
                linPayPassword.setVisibility(View.VISIBLE);

                loginPasswordView.setVisibility(View.GONE);
                payPasswordView.setVisibility(View.VISIBLE);
                textPayPassword.setTextColor(Color.parseColor("#52A0FE"));
                textLoginPassword.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.bt_sendver:
                // Unlike the save path, the phone is trimmed here, so a phone of only spaces is
                // rejected before any request.
                String pay_phone = ed_pay_phone.getText().toString().trim();
                if (!pay_phone.isEmpty()) {
                    sendMessage( pay_phone);
                } else {
                    ToastUtil.showShort("请输入手机号");
                }
                break;
        }
    }

    //修改乘客登录密码
    public void passengerPasswordUpdate(String u_id, String u_password, String u_newPassword) {
        // A failing put is only printed, and the request still goes out with whatever keys were
        // added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("u_password", u_password);
            jsonObject.put("u_newPassword", u_newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The stored token is sent with this request. The `u_id` parameter shadows the field, and
        // the caller passes the field's value.
        RetrofitUtils.getInstance().postRequestBodyToken(URLConstant.passengerPasswordUpdate,
                jsonObject.toString(), this, token, new NetWorkCallBak<FeedbackAddBean>() {
                    @Override
                    public void onSuccess(FeedbackAddBean bean) {
                        // Only a code of "1" closes the screen after toasting the server's
                        // message. Any other code leaves the form open with no toast from this
                        // callback.
                        if (bean.getCode().equals("1")) {
                            ToastUtil.showShort(bean.getMessage());
                            finish();
                        }

                    }

                    @Override
                    public void OnError(Throwable e) {

                    }

                    @Override
                    public void onSuccessMsg(String msg, String msgDetail) {
                        // Shows the message passed to the `onSuccessMsg` callback; `msgDetail` is
                        // ignored.
                        ToastUtil.showShort(msg);
                    }
                }
        );
    }

    //修改乘客支付密码
    public void passengerPayPasswordUpdate(String u_id, String u_payPassword) {
        // Same request shape as the login update, but without the old password.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("u_payPassword", u_payPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.getInstance().postRequestBodyToken(URLConstant.passengerPayPasswordUpdate,
                jsonObject.toString(), this, token, new NetWorkCallBak<FeedbackAddBean>() {
                    @Override
                    public void onSuccess(FeedbackAddBean bean) {
                        if (bean.getCode().equals("1")) {
                            ToastUtil.showShort(bean.getMessage());
                            finish();
                        }

                    }

                    @Override
                    public void OnError(Throwable e) {

                    }

                    @Override
                    public void onSuccessMsg(String msg, String msgDetail) {
                        ToastUtil.showShort(msg);
                    }
                }
        );
    }

    //发送短信验证码
    public void sendMessage(String u_username) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_username", u_username);
            // The value "4" is sent as given with the phone number under `u_username`.
            jsonObject.put("state", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.getInstance().postRequestBodyToken(URLConstant.sendMessage,
                jsonObject.toString(), this, "", new NetWorkCallBak<SendMessageBean>() {
                    @Override
                    public void onSuccess(SendMessageBean bean) {
                        // This bean's code is compared as a number, while FeedbackAddBean's code
                        // is compared as the string "1".
                        if (bean.getCode() == 1) {
                            dxcode = bean.getItem().getDxcode();
                            // Started only after a successful reply, so the button stays enabled
                            // while the request is in flight.
                            mTimeCount.start();//开始计时
                        }
                    }

                    @Override
                    public void OnError(Throwable e) {
                    }

                    @Override
                    public void onSuccessMsg(String msg, String msgDetail) {

                    }
                }
        );
    }

    //计时器
    private class TimeCount extends CountDownTimer {

        /**
         * Kept so each tick can turn the remaining milliseconds into whole seconds.
         */
        private long countDownInterval;
        /**
         * Captured once, when the activity builds the timer, so that onFinish can restore the
         * button's original look after onTick replaced it.
         */
        private final ColorStateList textColors = btSendver.getTextColors();
        private final Drawable background = btSendver.getBackground();

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.countDownInterval = countDownInterval;
        }

        @Override
        public void onFinish() {
            // `btSendver` is set to null when the binding is cleared, so a late callback skips the
            // view work instead of failing.
            if (btSendver != null) {
                btSendver.setText("重新发送");
                btSendver.setEnabled(true);
                btSendver.setTextColor(textColors);
                btSendver.setBackground(background);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (btSendver != null) {
                btSendver.setEnabled(false);
                btSendver.setTextColor(Color.parseColor("#999999"));
                btSendver.setBackgroundResource(R.mipmap.nosend_ver);
                // Integer division rounds down. For example, 45300 ms left with a 1000 ms interval
                // shows 45.
                btSendver.setText("剩余" + millisUntilFinished / countDownInterval + "秒");
            }
        }
    }
}
