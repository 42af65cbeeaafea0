/*
 * Login screen with two modes, password login and SMS-code login, switched by two tabs and tracked
 * in isLogin. On start it requests a fixed set of runtime permissions and offers to open location
 * settings when GPS is off. Code mode only passes after sendMessage has succeeded, because that
 * response supplies the expected code, the phone it was sent to and the password that login then
 * submits. Login needs the agreement toggle (isSelect) to be on. A code-1 login response saves
 * token and u_id and opens the home screen.
 */
package com.almenex.usercost.ui.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.almenex.usercost.R;
import com.almenex.usercost.app.URLConstant;
import com.almenex.usercost.base.BaseActivtiy;
import com.almenex.usercost.base.BaseIntent;
import com.almenex.usercost.network.NetWorkCallBak;
import com.almenex.usercost.network.RetrofitUtils;
import com.almenex.usercost.ui.bean.LoginBean;
import com.almenex.usercost.ui.bean.SendMessageBean;
import com.almenex.usercost.utils.AccountValidatorUtil;
import com.almenex.usercost.utils.GpsUtil;
import com.almenex.usercost.utils.PermissionUtil;
import com.almenex.usercost.utils.SPUtils;
import com.almenex.usercost.utils.ScreenUtil;
import com.almenex.usercost.utils.ToastUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivtiy implements PermissionUtil.OnRequestPermissionsResultCallbacks {
    @BindView(R.id.lin_btver)
    LinearLayout linBtver;
    @BindView(R.id.lin_btuser)
    LinearLayout linBtuser;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.bt_registered)
    TextView btRegistered;
    @BindView(R.id.bt_login)
    Button btLogin;

    @BindView(R.id.image_lin_btver)
    ImageView image_lin_btver;
    @BindView(R.id.image_lin_btuser)
    ImageView image_lin_btuser;
    @BindView(R.id.text_lin_btver)
    TextView text_lin_btver;
    @BindView(R.id.text_lin_btuser)
    TextView text_lin_btuser;

    @BindView(R.id.lin_ver)
    LinearLayout lin_ver;
    @BindView(R.id.lin_password)
    LinearLayout lin_password;
    @BindView(R.id.bt_sendver)
    Button bt_sendver;

    @BindView(R.id.ed_ver)
    EditText ed_ver;

    @BindView(R.id.image_select)
    ImageView image_select;

    @BindView(R.id.text_private)
    TextView text_private;

    private TimeCount mTimeCount;

    /**
     * Assigned in initialization, so it refers to the most recently created instance and can be
     * read from anywhere.
     */
    public static LoginActivity loginActivity;

    @Override
    protected void initialization(Bundle bundle) {
        loginActivity = this;
        ScreenUtil.setTouchDelegate(lin_password, 100);
        ScreenUtil.setTouchDelegate(lin_ver, 100);
        ScreenUtil.setTouchDelegate(text_private, 100);
        ScreenUtil.setTouchDelegate(btRegistered, 100);

        // 60000 ms with 1000 ms ticks gives a 60-second lock on the send button. It must be built
        // after views are bound, because TimeCount's field initializers read bt_sendver's colors
        // and background.
        mTimeCount = new TimeCount(60000, 1000);
        // Maps each requested permission to its label string. Both storage permissions share one
        // label, and so do both location permissions, so the denial text can list a label once.
        permissionsMap.put(Manifest.permission.CAMERA, R.string.permission_photo);
        permissionsMap.put(Manifest.permission.READ_PHONE_STATE, R.string.permission_phone_status);
        permissionsMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_storage);
        permissionsMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_storage);
        permissionsMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.permission_location);
        permissionsMap.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location);
        // Runs after permissionsMap is filled, because the map's keys are the permissions
        // requested. The returned boolean is not used here.
        requestPermissions();
        ScreenUtil.setTouchDelegate(ed_ver, 100);
        ScreenUtil.setTouchDelegate(edPassword, 100);
        ScreenUtil.setTouchDelegate(edPhone, 100);
        // When GPS is off, a dialog offers to open the system location settings; "取消" just closes
        // it.
        boolean open = GpsUtil.isOpen(this);
        Log.v("oPen", "====================" + open);
        if (!open) {
            new AlertDialog.Builder(LoginActivity.this)
                    .setIcon(android.R.drawable.ic_dialog_info)//设置标题的图片
                    .setTitle("请打开GPS")//设置对话框的标题
                    .setMessage("开启定位")//设置对话框的内容
                    //设置对话框的按钮
                    .setNegativeButton("取消", null)
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Request code 887 tags the return from the location settings screen.
                            startActivityForResult(i, 887);//此为设置完成后返回到获取界面
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no further onTick or onFinish changes the send button after the
        // screen is gone.
        mTimeCount.cancel();
        super.onDestroy();
    }

    @Override
    protected void initEventData() {

    }

    /**
     * Countdown for the send-code button: each tick disables and greys it and shows the remaining
     * seconds, and onFinish restores its captured look and re-enables it.
     */
    private class TimeCount extends CountDownTimer {

        /**
         * Kept so onTick can turn remaining milliseconds into whole seconds.
         */
        private long countDownInterval = 1000;
        /**
         * Captured once at construction, so onFinish puts back the button's original text colors
         * and background after the greyed ticks.
         */
        private final ColorStateList textColors = bt_sendver.getTextColors();
        private final Drawable background = bt_sendver.getBackground();

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.countDownInterval = countDownInterval;
        }

        @Override
        public void onFinish() {
            // bt_sendver becomes null when bindings are cleared, so timer callbacks after that do
            // nothing.
            if (null != bt_sendver) {
                bt_sendver.setText("重新发送");
                bt_sendver.setEnabled(true);
                bt_sendver.setTextColor(textColors);
                bt_sendver.setBackground(background);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //防止计时过程中重复点击
            if (null != bt_sendver) {
                bt_sendver.setEnabled(false);
                bt_sendver.setTextColor(Color.parseColor("#999999"));
                bt_sendver.setBackgroundResource(R.mipmap.nosend_ver);
                // Integer division truncates: 59500 / 1000 gives 59, shown as "剩余59秒".
                bt_sendver.setText("剩余" + millisUntilFinished / countDownInterval + "秒");
            }
        }
    }

    /**
     * The same code 0 is used for the permission request and for opening the app details settings.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * A HashMap, so permissions are requested in hash order, not in the order they were put.
     */
    private final Map<String, Integer> permissionsMap = new HashMap<>();

    private boolean requestPermissions() {
        return PermissionUtil.requestPermissions(this, REQUEST_CODE, permissionsMap.keySet().toArray(new String[0]));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to PermissionUtil with this activity as the callback receiver for
        // onPermissionsGranted and onPermissionsDenied.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions, boolean hasPermanentlyDenied) {
        // Turns the denied permissions into a set of labels, so denying both storage permissions
        // shows the storage label once.
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            final Set<String> permissionsSet = new HashSet<>();
            for (int i = 0; i < deniedPermissions.size(); i++) {
                // This needs every denied permission to be a key of permissionsMap, since a
                // missing key returns null, which cannot be unboxed into getString's int.
                permissionsSet.add(getString(permissionsMap.get(deniedPermissions.get(i))));
            }
            String permissionsText = TextUtils.join(", ", permissionsSet);

            // The result of deniedRequestPermissionsAgain only picks which tip string is shown.
            // Both branches build the same dialog, and both buttons open the app details settings.
            if (PermissionUtil.deniedRequestPermissionsAgain(this, deniedPermissions.toArray(new String[deniedPermissions.size()]))) {

                View view = View.inflate(this, R.layout.item_permission_layout, null);
                TextView tip_tv = view.findViewById(R.id.tip_tv);
                tip_tv.setText(getString(R.string.tip_reject_permission_place_holder, permissionsText));
                TextView confirm = view.findViewById(R.id.confirm);
                final BuildBean buildBean = DialogUIUtils.showCustomAlert(this, view);
                buildBean.show();
                final AlertDialog alertDialog = buildBean.alertDialog;
                // Swaps the dialog window's background for an empty drawable, so only the inflated
                // layout is drawn.
                alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the app's settings page under REQUEST_CODE, then closes the
                        // dialog.
                        PermissionUtil.startApplicationDetailsSettings(LoginActivity.this, REQUEST_CODE);
                        alertDialog.cancel();
                    }
                });
            } else {

                View view = View.inflate(this, R.layout.item_permission_layout, null);
                TextView tip_tv = view.findViewById(R.id.tip_tv);
                tip_tv.setText(getString(R.string.tip_permission_reboot_place_holder, permissionsText));
                TextView confirm = view.findViewById(R.id.confirm);
                final BuildBean buildBean = DialogUIUtils.showCustomAlert(this, view);
                buildBean.show();
                final AlertDialog alertDialog = buildBean.alertDialog;
                alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtil.startApplicationDetailsSettings(LoginActivity.this, REQUEST_CODE);
                        alertDialog.cancel();
                    }
                });
            }
        }
    }

    /**
     * Set only by a code-1 sendMessage response. While null, code login always fails the equals
     * check and shows the wrong-code toast.
     */
    private String dxcode = null;
    private String dxphone = null;//验证码发往的手机号
    /**
     * 1 means password mode and 0 means code mode. It starts at 1, and only the two tab clicks
     * change it.
     */
    int isLogin = 1;

    @OnClick({R.id.lin_btver, R.id.lin_btuser, R.id.bt_login, R.id.bt_registered, R.id.bt_sendver, R.id.image_select, R.id.text_private})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Code tab: highlights its label and swaps the password field area for the code field
            // area. lin_btuser does the reverse.
            case R.id.lin_btver:
                isLogin = 0;
                image_lin_btver.setVisibility(View.VISIBLE);
                image_lin_btuser.setVisibility(View.GONE);
                text_lin_btuser.setTextSize(15);
                text_lin_btuser.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                text_lin_btuser.setTextColor(Color.parseColor("#999999"));
                text_lin_btver.setTextSize(18);
                text_lin_btver.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                text_lin_btver.setTextColor(Color.parseColor("#000000"));
                lin_ver.setVisibility(View.VISIBLE);
                lin_password.setVisibility(View.GONE);
                break;

            case R.id.lin_btuser:
                isLogin = 1;
                image_lin_btver.setVisibility(View.GONE);
                image_lin_btuser.setVisibility(View.VISIBLE);
                text_lin_btver.setTextSize(15);
                text_lin_btver.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                text_lin_btver.setTextColor(Color.parseColor("#999999"));
                text_lin_btuser.setTextSize(18);
                text_lin_btuser.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                text_lin_btuser.setTextColor(Color.parseColor("#000000"));
                lin_password.setVisibility(View.VISIBLE);
                lin_ver.setVisibility(View.GONE);
                break;
            case R.id.bt_login:

                // Nothing is sent unless the agreement toggle is on.
                if(isSelect) {
                    if (isLogin == 1) {

                        String phone = edPhone.getText().toString().trim();
                        String password = edPassword.getText().toString().trim();
                        // The trimmed phone must pass isMobile before the password is checked.
                        boolean mobile = AccountValidatorUtil.isMobile(phone);
                        if (mobile) {
                            if (!password.isEmpty()) {
                                loginYanzheng(phone, password);
                            } else {
                                ToastUtil.showShort("密码不能为空");
                            }
                        } else {
                            ToastUtil.showShort("请输入正确的手机号");
                        }
                    } else {

                        String phone = edPhone.getText().toString().trim();
                        boolean mobile = AccountValidatorUtil.isMobile(phone);
                        String code = ed_ver.getText().toString().trim();
                        if (mobile) {
                            if (!code.isEmpty()) {
                                // Both the code and the phone must match the last successful
                                // sendMessage. For example, a code sent to one number fails after
                                // the phone field is edited to another number.
                                if (code.equals(dxcode) && phone.equals(dxphone)) {
                                    // u_password came from the same response as dxcode, so code
                                    // login submits that server-supplied password and ignores the
                                    // password field.
                                    if (!u_password.isEmpty()) {
                                        loginYanzheng(phone, u_password);
                                    } else {
                                        ToastUtil.showShort("密码不能为空");
                                    }
                                } else {
                                    ToastUtil.showShort("验证码输入不正确");
                                }
                            } else {
                                ToastUtil.showShort("验证码不能为空");
                            }
                        } else {
                            ToastUtil.showShort("请输入正确的手机号");
                        }
                    }
                }else{
                    ToastUtil.showShort("请勾选同意用户协议和隐私政策");
                }
                break;
            case R.id.bt_registered:
                startActivity(BaseIntent.getRegisteredActivity(this));
                break;
            case R.id.bt_sendver:
                // Only emptiness is checked here and the text is not trimmed; sendMessage trims it
                // before storing dxphone.
                String phone = edPhone.getText().toString();
                if (!phone.isEmpty()) {
                    sendMessage(phone);
                } else {
                    ToastUtil.showShort("请输入手机号");
                }
                break;

            case R.id.image_select:

                // Flips both the checkbox image and isSelect, which starts false, so the user must
                // tap once before any login.
                if (isSelect) {
                    image_select.setImageResource(R.mipmap.no_select_private);
                    isSelect = false;
                } else {
                    image_select.setImageResource(R.mipmap.select_private);
                    isSelect = true;
                }
                break;

            case R.id.text_private:
                startActivity(BaseIntent.getPrivacy_PolicyActivity(this));
                break;
        }
    }


    private String u_password = null;
    boolean isSelect = false;

    /**
     * Sends the phone, the password and a fixed u_type of "2" as a JSON body. A JSONException is
     * only printed, and the request is still sent.
     */
    public void loginYanzheng(String u_username, String u_password) {
        JSONObject jsobj = new JSONObject();
        try {

            jsobj.put("u_username", u_username);
            jsobj.put("u_password", u_password);
            jsobj.put("u_type", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitUtils.getInstance()
                .postRequestBodyToken(URLConstant.loginYanzheng, jsobj.toString(), this, "", new NetWorkCallBak<LoginBean>() {
                    @Override
                    public void OnError(Throwable e) {
                    }

                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        // Only code 1 saves token and u_id and opens the home screen. Other codes
                        // do nothing here, and errors are ignored.
                        if (loginBean.getCode() == 1) {
                            SPUtils.putString(LoginActivity.this, "token", loginBean.getToken());
                            SPUtils.putString(LoginActivity.this, "u_id", loginBean.getItem().getU_id() + "");
                            startActivity(BaseIntent.getHomeMainActivity(LoginActivity.this ));
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg, String message) {
                        ToastUtil.showShort(msg);
                    }
                });
    }

    /**
     * Asks for a verification code for the given phone. Only a code-1 response stores the expected
     * code, the target phone and the returned password, and starts the 60-second lock.
     */
    public void sendMessage(String u_username) {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("u_username", u_username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitUtils.getInstance()
                .postRequestBodyToken(URLConstant.sendMessage, jsobj.toString(), this, "", new NetWorkCallBak<SendMessageBean>() {

                    @Override
                    public void onSuccess(SendMessageBean sendMessageBean) {
                        if (sendMessageBean.getCode() == 1) {
                            u_password = sendMessageBean.getItem().getU_password();
                            dxcode = sendMessageBean.getItem().getDxcode();
                            // Trimmed so it matches the trimmed phone compared at login.
                            dxphone = u_username.trim();
                            // The countdown starts only after a successful response, so the button
                            // stays tappable while the request is pending.
                            mTimeCount.start();
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg, String message) {
                    }

                    @Override
                    public void OnError(Throwable e) {

                    }
                });
    }
}
