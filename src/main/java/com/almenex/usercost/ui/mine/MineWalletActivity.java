/*
 * Shows a wallet screen where the user sees their balance and recharges it. On start it reads the
 * stored token and user id and queries the balance, which is written into the balance text. Two
 * tabs switch between a coupon image and the recharge panel. Taps on the amount tiles and payment
 * rows update money and isPay. The pay button posts an order built from those two fields, then
 * hands the server's reply to the payment library through paySdk, whose callbacks only log the
 * result and show a toast.
 */
package com.almenex.usercost.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.almenex.usercost.R;
import com.almenex.usercost.app.URLConstant;
import com.almenex.usercost.base.BaseActivtiy;
import com.almenex.usercost.network.NetWorkCallBak;
import com.almenex.usercost.network.RetrofitUtils;
import com.almenex.usercost.ui.bean.BalanceInquiryBean;
import com.almenex.usercost.ui.bean.pay.AliPayInfoBean;
import com.almenex.usercost.ui.bean.pay.Reach_The_GoalBean;
import com.almenex.usercost.utils.SPUtils;
import com.almenex.usercost.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.qinsong.lib.pay.PAY_TYPE;
import org.qinsong.lib.pay.PayAPI;
import org.qinsong.lib.pay.PayCallback;
import org.qinsong.lib.pay.PayInfo;
import org.qinsong.lib.pay.ali.AliPayInfo;
import org.qinsong.lib.pay.wx.WXPayInfo;

public class MineWalletActivity extends BaseActivtiy {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tablayout_title_coupon)
    RelativeLayout tablayoutTitleCoupon;
    @BindView(R.id.tablayout_title_recharge)
    RelativeLayout tablayoutTitleRecharge;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.text_balance)
    TextView textBalance;
    @BindView(R.id.re_balance)
    RelativeLayout reBalance;
    @BindView(R.id.text_alipay)
    TextView textAlipay;
    @BindView(R.id.re_alipay_pay)
    RelativeLayout reAlipayPay;
    @BindView(R.id.text_wechat)
    TextView textWechat;
    @BindView(R.id.re_wechat_pay)
    RelativeLayout reWechatPay;
    @BindView(R.id.alipay_image)
    ImageView alipayImage;
    @BindView(R.id.wechat_image)
    ImageView wechatImage;
    @BindView(R.id.re_balance_two)
    LinearLayout reBalanceTwo;
    @BindView(R.id.coupon_view)
    View couponView;
    @BindView(R.id.recharge_view)
    View rechargeView;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.text_one_many)
    TextView textOneMany;
    @BindView(R.id.text_two_many)
    TextView textTwoMany;
    @BindView(R.id.three_many)
    TextView threeMany;
    @BindView(R.id.four_many)
    TextView fourMany;
    @BindView(R.id.image_coupon)
    ImageView image_coupon;
    @BindView(R.id.ed_text_many)
    TextView edTextMany;
    @BindView(R.id.text_recharge)
    TextView text_recharge;
    @BindView(R.id.text_coupon)
    TextView text_coupon;

    /**
     * Position 1 to 4 of the selected amount tile, set together with money; it starts at 3 so that
     * it matches the default amount of "500".
     */
    int moneyChoice = 3;

    /**
     * Payment method picked by the two method rows. Only the exact value "alipay" sends the Alipay
     * order; any other value sends the WeChat order.
     */
    String isPay = "alipay";
    /**
     * Amount sent as rw_money, held as a string. Only the four amount tiles change it, to "100",
     * "200", "500" or "1000".
     */
    String money = "500";

    /**
     * Read once in initialization and attached to every request. It is an empty string when
     * nothing was stored under "token".
     */
    private String token;
    private String u_id;

    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_mine_wallet;
    }

    @Override
    protected void initEventData() {

    }

    @Override
    protected void initialization(Bundle savedInstanceState) {
        // The token must be loaded before balanceInquiry runs, because that call reads the field
        // when it builds the request.
        token = SPUtils.getString(this, "token", "");
        u_id = SPUtils.getString(this, "u_id", "");


        // The balance is fetched once, when the screen is set up. Nothing in this class fetches it
        // again after a payment, so the figure shown stays the same until the screen is opened
        // again.
        balanceInquiry(u_id);
    }

    /**
     * One handler serves every clickable view. Each tab branch sets the whole group of
     * visibilities itself, so what is shown depends only on the last tab tapped, not on how many
     * taps came before.
     */
    @OnClick({R.id.iv_back, R.id.tablayout_title_coupon, R.id.tablayout_title_recharge, R.id.re_alipay_pay, R.id.re_wechat_pay, R.id.bt_pay,
            R.id.text_one_many,R.id.text_two_many,R.id.three_many,R.id.four_many})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tablayout_title_coupon:
                // The coupon tab hides the balance row, the amount grid and the pay button, so no
                // payment can start while this tab is shown.
                text_coupon.setTextColor(Color.parseColor("#52A0FE"));
                text_recharge.setTextColor(Color.parseColor("#000000"));
                couponView.setVisibility(View.VISIBLE);
                rechargeView.setVisibility(View.GONE);
                image_coupon.setVisibility(View.VISIBLE);
                reBalanceTwo.setVisibility(View.GONE);
                reBalance.setVisibility(View.GONE);
                btPay.setVisibility(View.GONE);
                break;
            case R.id.tablayout_title_recharge:
                // The recharge tab shows the same views again and hides the coupon image.
                couponView.setVisibility(View.GONE);
                text_recharge.setTextColor(Color.parseColor("#52A0FE"));
                text_coupon.setTextColor(Color.parseColor("#000000"));
                rechargeView.setVisibility(View.VISIBLE);
                image_coupon.setVisibility(View.GONE);
                reBalanceTwo.setVisibility(View.VISIBLE);
                reBalance.setVisibility(View.VISIBLE);
                btPay.setVisibility(View.VISIBLE);
                break;
            case R.id.re_alipay_pay:
                // The row tapped gets black text and the selected icon, and the other row is
                // greyed out, so only one method looks selected at a time.
                isPay = "alipay";
                textAlipay.setTextColor(Color.parseColor("#000000"));
                textWechat.setTextColor(Color.parseColor("#666666"));
                alipayImage.setImageResource(R.mipmap.select_pay_yes);
                wechatImage.setImageResource(R.mipmap.select_pay_no);
                break;
            case R.id.re_wechat_pay:
                isPay = "wechat";
                textAlipay.setTextColor(Color.parseColor("#666666"));
                textWechat.setTextColor(Color.parseColor("#000000"));
                alipayImage.setImageResource(R.mipmap.select_pay_no);
                wechatImage.setImageResource(R.mipmap.select_pay_yes);
                break;
            case R.id.bt_pay:
                // The method code is "1" for Alipay and "0" for WeChat. For example, tapping pay
                // without changing anything posts pay "1" and rw_money "500".
                if (isPay.equals("alipay")) { //支付宝
                    zhifubao("1", money, u_id);
                } else {
                    weixinPay("0", money, u_id);
                }
                break;
            case R.id.text_one_many:
                // Each amount tile gives itself the selected background and white text and resets
                // the other three, so exactly one tile looks selected. edTextMany repeats the
                // amount with a yuan sign in front.
                money = "100";
                edTextMany.setText("￥100");
                textOneMany.setTextColor(Color.parseColor("#FFFFFF"));
                textOneMany.setBackgroundResource(R.mipmap.wallet_select);
                textTwoMany.setBackgroundResource(R.mipmap.wallet_select_no);
                textTwoMany.setTextColor(Color.parseColor("#000000"));
                threeMany.setBackgroundResource(R.mipmap.wallet_select_no);
                threeMany.setTextColor(Color.parseColor("#000000"));
                fourMany.setBackgroundResource(R.mipmap.wallet_select_no);
                fourMany.setTextColor(Color.parseColor("#000000"));
                moneyChoice = 1;
                break;
            case R.id.text_two_many:
                money = "200";
                edTextMany.setText("￥200");
                textOneMany.setBackgroundResource(R.mipmap.wallet_select_no);
                textOneMany.setTextColor(Color.parseColor("#000000"));
                textTwoMany.setBackgroundResource(R.mipmap.wallet_select);
                textTwoMany.setTextColor(Color.parseColor("#FFFFFF"));
                threeMany.setBackgroundResource(R.mipmap.wallet_select_no);
                threeMany.setTextColor(Color.parseColor("#000000"));
                fourMany.setBackgroundResource(R.mipmap.wallet_select_no);
                fourMany.setTextColor(Color.parseColor("#000000"));
                moneyChoice = 2;
                break;
            case R.id.three_many:
                money = "500";
                edTextMany.setText("￥500");
                textOneMany.setBackgroundResource(R.mipmap.wallet_select_no);
                textOneMany.setTextColor(Color.parseColor("#000000"));
                textTwoMany.setBackgroundResource(R.mipmap.wallet_select_no);
                textTwoMany.setTextColor(Color.parseColor("#000000"));
                threeMany.setBackgroundResource(R.mipmap.wallet_select);
                threeMany.setTextColor(Color.parseColor("#FFFFFF"));
                fourMany.setBackgroundResource(R.mipmap.wallet_select_no);
                fourMany.setTextColor(Color.parseColor("#000000"));
                moneyChoice = 3;
                break;
            case R.id.four_many:
                money = "1000";
                edTextMany.setText("￥1000");
                textOneMany.setBackgroundResource(R.mipmap.wallet_select_no);
                textOneMany.setTextColor(Color.parseColor("#000000"));
                textTwoMany.setBackgroundResource(R.mipmap.wallet_select_no);
                textTwoMany.setTextColor(Color.parseColor("#000000"));
                threeMany.setBackgroundResource(R.mipmap.wallet_select_no);
                threeMany.setTextColor(Color.parseColor("#000000"));
                fourMany.setBackgroundResource(R.mipmap.wallet_select);
                fourMany.setTextColor(Color.parseColor("#FFFFFF"));
                moneyChoice = 4;
                break;
        }
    }


    //查询用户余额
    public void balanceInquiry(String u_id) {
        // Sends only the user id as JSON, together with the token.
        JSONObject object = new JSONObject();
        try {
            object.put("u_id", u_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On success it writes the item's u_balance with a ￥ prefix, so 12.5 is shown as "￥12.5".
        // The error and message callbacks are empty, so a failed query leaves the text as the
        // layout set it.
        RetrofitUtils.getInstance().postRequestBodyToken(URLConstant.balanceInquiry, object.toString(), this, token, new NetWorkCallBak<BalanceInquiryBean>() {
            @Override
            public void onSuccess(BalanceInquiryBean balanceInquiryBean) {
                textBalance.setText("￥" + balanceInquiryBean.getItem().getU_balance());
            }

            @Override
            public void OnError(Throwable e) {

            }

            @Override
            public void onSuccessMsg(String msg, String other) {

            }
        });

    }


    //微信充值
    public void weixinPay(String pay, String rw_money, String u_id) {

        // Builds the order body that zhifubao also uses: the method code, the amount and the user
        // id.
        JSONObject object = new JSONObject();
        try {
            object.put("pay", pay);
            object.put("rw_money", rw_money);
            object.put("u_id", u_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply is parsed as Reach_The_GoalBean.
        RetrofitUtils.getInstance().postRequestBodyToken(URLConstant.OrderUserpay, object.toString(), token, this, new NetWorkCallBak<Reach_The_GoalBean>() {
            @Override
            public void onSuccess(Reach_The_GoalBean reach_the_goalBean) {

                // Only code 1 launches WeChat, after copying the seven signed fields from the item
                // into WXPayInfo. Any other code does nothing here.
                if (reach_the_goalBean.getCode() == 1){
                    WXPayInfo wxPayInfo = new WXPayInfo();
                    wxPayInfo.appId = reach_the_goalBean.getItem().getAppid();
                    wxPayInfo.prepayId = reach_the_goalBean.getItem().getPrepayid();
                    wxPayInfo.partnerId = reach_the_goalBean.getItem().getPartnerid();
                    wxPayInfo.nonceStr = reach_the_goalBean.getItem().getNoncestr();
                    wxPayInfo.timeStamp = reach_the_goalBean.getItem().getTimestamp();
                    wxPayInfo.packageValue = reach_the_goalBean.getItem().getPackageX();
                    wxPayInfo.sign = reach_the_goalBean.getItem().getSign();
                    paySdk(wxPayInfo, PAY_TYPE.WEIXIN);
                }

            }

            @Override
            public void onSuccessMsg(String msg, String other) {
                // Messages from the server arrive here and are shown as a short toast. This is the
                // only feedback the user gets when an order is refused.
                ToastUtil.showShort(msg);
            }

            @Override
            public void OnError(Throwable e) {

            }
        });

    }

    //支付宝充值
    public void zhifubao(String pay, String rw_money, String u_id) {

        // Same body as the WeChat order, but with the Alipay method code passed in by the caller.
        JSONObject object = new JSONObject();
        try {
            object.put("pay", pay);
            object.put("rw_money", rw_money);
            object.put("u_id", u_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts to the same order endpoint as WeChat, but the reply is parsed as AliPayInfoBean.
        RetrofitUtils.getInstance().postRequestBodyToken(URLConstant.OrderUserpay, object.toString(), token, this, new NetWorkCallBak<AliPayInfoBean>() {
            @Override
            public void onSuccess(AliPayInfoBean aliPayInfoBean) {
                // The item is passed unchanged as payParam. There is no check of the reply code
                // before the payment is launched.
                AliPayInfo aliPayInfo = new AliPayInfo();
                aliPayInfo.payParam = aliPayInfoBean.getItem();
                paySdk(aliPayInfo, PAY_TYPE.ALIPAY);
            }

            @Override
            public void onSuccessMsg(String msg, String other) {
                ToastUtil.showShort(msg);
            }

            @Override
            public void OnError(Throwable e) {

            }
        });


    }

    //调起支付并处理回调
    public void paySdk(PayInfo payInfo, PAY_TYPE pay_type) {
        // PayAPI chooses the payment channel from pay_type. The callbacks log the payment type and
        // the data returned by the library and show a long toast for success, failure or cancel.
        // None of them refreshes the balance or changes any state on the screen.
        PayAPI.get(this, pay_type).pay(payInfo, new PayCallback() {
            @Override
            public void onComplete(PAY_TYPE payType, String data) {
                Log.e("onComplete", payType + "->" + data);
                Toast.makeText(MineWalletActivity.this, "支付成功", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFail(PAY_TYPE payType, String data) {
                Log.e("onFail", payType + "->" + data);
                Toast.makeText(MineWalletActivity.this, "支付失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(PAY_TYPE payType) {
                Log.e("onCancel", payType + "->Cancel");
                Toast.makeText(MineWalletActivity.this, "支付取消", Toast.LENGTH_LONG).show();

            }
        });
    }
}
