/*
 * Runs the sign-up screen. The user enters a phone number and asks for a verification code with
 * sendMessage, which stores the returned code and phone and starts a 60-second countdown on the
 * send button. The register button then checks the input against that stored pair before
 * passengerRegistration posts the account and hands the returned credentials to the login screen.
 * The agreement text is rebuilt so that its two links open the user agreement or privacy policy
 * screens inside the app.
 */
package com.almenex.usercost.ui.login;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almenex.usercost.R;
import com.almenex.usercost.app.URLConstant;
import com.almenex.usercost.base.BaseActivtiy;
import com.almenex.usercost.base.BaseIntent;
import com.almenex.usercost.network.NetWorkCallBak;
import com.almenex.usercost.network.RetrofitUtils;
import com.almenex.usercost.ui.User_PolicyActivity;
import com.almenex.usercost.ui.bean.RegistrationBean;
import com.almenex.usercost.ui.bean.SendMessageBean;
import com.almenex.usercost.utils.AccountValidatorUtil;
import com.almenex.usercost.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 注册
 */
public class RegisteredActivity extends BaseActivtiy {
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_ver)
    EditText edVer;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.ed_password_two)
    EditText edPasswordTwo;
    @BindView(R.id.bt_ver)
    Button btVer;
    @BindView(R.id.text_private)
    TextView text_private;
    @BindView(R.id.bt_sendver)
    Button bt_sendver;
    @BindView(R.id.image_select)
    ImageView image_select;
    /**
     * Created in initialization and cancelled in onDestroy; it drives the send button's countdown.
     */
    private TimeCount mTimeCount;
    /**
     * Both stay null until a send request succeeds, and a later successful send overwrites both,
     * so only the latest code and phone count.
     */
    String dxcode =null;
    String dxphone = null;//验证码发往的手机号
    /**
     * Flipped only by image_select clicks; registration is refused while it is false.
     */
    boolean isSelect = false;

    @Override
    protected void initEventData() {

    }

    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_registered;
    }

    @Override
    protected void initialization(Bundle savedInstanceState) {
        // Runs for 60000 ms with a tick every 1000 ms, so the button shows about 60 seconds of
        // countdown; this must come after the views are bound, because TimeCount reads bt_sendver
        // when it is created.
        mTimeCount = new TimeCount(60000, 1000);
        text_private.getPaint().setFlags(0);
        // Without LinkMovementMethod the ClickableSpans built by getClickableHtml would receive no
        // taps.
        text_private.setMovementMethod(LinkMovementMethod.getInstance());
        // The hrefs "1" and "2" are not URLs; setLinkClickable uses them only to pick which screen
        // to open.
        text_private.setText(getClickableHtml("我已经阅读并同意<font color=\"#e99365\"><a href=\"1\">用户协议</a></font>和<font color=\"#e99365\"><a href=\"2\">隐私政策</a></font>"));
    }

    /**
     * text_private has no case below and falls to default, because its taps are handled by the
     * spans inside the text.
     */
    @OnClick({R.id.bt_ver, R.id.bt_sendver,R.id.image_select,R.id.text_private})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_ver://注册按钮

                String phone = edPhone.getText().toString().trim();
                String ver = edVer.getText().toString().trim();
                String password = edPassword.getText().toString().trim();
                String password_two = edPasswordTwo.getText().toString().trim();
              // The checks run in a fixed order and show one toast for the first that fails:
              // agreement ticked, code fetched, code and phone matching, phone format, then both
              // passwords equal.
              if (isSelect){
                  if(dxcode!=null) {
                      // The phone must equal the one the code was sent to; for example, if the
                      // code went to one number and the field is then edited to another, this
                      // fails with the wrong-code toast even when the code is right.
                      if (ver.equals(dxcode) && phone.equals(dxphone)) {
                          if (AccountValidatorUtil.isMobile(phone)) {
                              if (password.equals(password_two)) {
                                  passengerRegistration(phone, password);
                              } else {
                                  ToastUtil.showShort("两次输入密码不一致");
                              }
                          } else {
                              ToastUtil.showShort("请输入正确手机号");
                          }
                      } else {
                          ToastUtil.showShort("请输入正确的验证码");
                      }
                  }else {
                      ToastUtil.showShort("验证码不能为空");
                  }
              }else {
                  ToastUtil.showShort("请勾选同意用户协议和隐私政策");
              }

                break;
            case R.id.bt_sendver://发送验证码
                String phone2 = edPhone.getText().toString().trim();
                // Only emptiness is checked here; the phone format is checked later, at
                // registration.
                if (!phone2.isEmpty()) {
                    sendMessage(phone2);
                } else {
                    ToastUtil.showShort("请输入手机号");
                }

                break;
            case R.id.image_select://勾选按钮
                // Each tap swaps the icon and the flag together, so the image always shows the
                // current isSelect value.
                if(isSelect){
                    image_select.setImageResource(R.mipmap.no_select_private);
                    isSelect = false;
                }else {
                    image_select.setImageResource(R.mipmap.select_private);
                    isSelect = true;
                }

                break;
            default:
                break;
        }
    }

    /**
     * 注册
     */

    public void passengerRegistration(String phone, String password) {
        // JSONException from put is only printed, so the request is still sent with whatever
        // fields were added.
        JSONObject object_map = new JSONObject();
        try {
            object_map.put("u_username", phone);
            object_map.put("u_password", password);
            object_map.put("u_registrationChannels", "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response arrives in the callback; nothing is written into the fields before it.
        RetrofitUtils.getInstance().postRequestBodyToken(URLConstant.passengerRegistration, object_map.toString(), this, "", new NetWorkCallBak<RegistrationBean>() {
            @Override
            public void OnError(Throwable e) {

            }

            @Override
            public void onSuccess(RegistrationBean bean) {
                // Success is the string "1" here, while sendMessage compares an int code.
                if (bean.getCode().equals("1")) {



                    // Logs in through the static LoginActivity.loginActivity instance, using the
                    // username and password from the server response rather than the typed values.
                    LoginActivity.loginActivity.loginYanzheng(bean.getItem().getU_username(), bean.getItem().getU_password());

                }
            }

            @Override
            public void onSuccessMsg(String msg, String json) {
                // Server messages are shown for registration, while the same callback is empty in
                // sendMessage.
                ToastUtil.showShort(msg);
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    public void sendMessage(String phone) {
        JSONObject object_map = new JSONObject();
        try {
            object_map.put("u_username", phone);
            object_map.put("state", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitUtils.getInstance().postRequestBodyToken(URLConstant.sendMessage, object_map.toString(), this, "", new NetWorkCallBak<SendMessageBean>() {
            @Override
            public void OnError(Throwable e) {

            }

            @Override
            public void onSuccess(SendMessageBean bean) {
                // On any other code nothing is stored and the countdown does not start, so the
                // button stays enabled.
                if (bean.getCode() == 1) {
                    dxcode = bean.getItem().getDxcode();
                    dxphone = phone;
                    // The countdown starts only after the server accepts the request, not when the
                    // button is tapped.
                    mTimeCount.start();
                }
            }

            @Override
            public void onSuccessMsg(String msg, String json) {

            }
        });
    }

    /**
     * 注册倒计时重写
     */
    private class TimeCount extends CountDownTimer {
        /**
         * Kept so onTick can turn the remaining milliseconds into whole steps.
         */
        private long countDownInterval;
        /**
         * The original text colour and background are saved when the timer is built, so onFinish
         * can restore the button's look.
         */
        private final ColorStateList textColors = bt_sendver.getTextColors();
        private final Drawable background = bt_sendver.getBackground();

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.countDownInterval = countDownInterval;
        }

        @Override
        public void onFinish() {
            // The null check skips UI updates once the view field has been cleared.
            if (bt_sendver != null) {
                bt_sendver.setText("重新发送");
                bt_sendver.setEnabled(true);
                bt_sendver.setTextColor(textColors);
                bt_sendver.setBackground(background);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (bt_sendver != null) {
                bt_sendver.setEnabled(false);
                bt_sendver.setTextColor(Color.parseColor("#999999"));
                bt_sendver.setBackgroundResource(R.mipmap.nosend_ver);
                // Integer division truncates, so a tick with 59400 ms left shows 59 seconds.
                bt_sendver.setText("剩余" + millisUntilFinished / countDownInterval + "秒");
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the button after the screen is destroyed.
        mTimeCount.cancel();
        super.onDestroy();
    }

    /**
     * 让用户协议和隐私政策部分的链接可点击
     */
    private CharSequence getClickableHtml(String text) {
        // Html.fromHtml turns the a tags into URLSpans and the font tags into colour spans.
        final Spanned spannedHtml = Html.fromHtml(text);
        // A mutable copy is needed because the spans are swapped in place.
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        final int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        final int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        final int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        // A tap on the span with href "2" opens the privacy policy; any other href, including "1",
        // opens the user agreement.
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                if (urlSpan.getURL().equals("2")) {
                    startActivity(BaseIntent.getPrivacy_PolicyActivity(RegisteredActivity.this));
                } else {
                    Intent intent = new Intent(RegisteredActivity.this, User_PolicyActivity.class);
                    startActivity(intent);
                }
            }
        };
        // The new span takes the same range and flags as the URLSpan it replaces.
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        // Removing the URLSpan keeps the default link handling from trying to open "1" or "2" as
        // an address.
        clickableHtmlBuilder.removeSpan(urlSpan);
    }
}
