/*
 * Shows the signed-in user's orders in a paged list filtered by status tab, and lets the user pay
 * for one of them by Alipay, WeChat or account balance. passengerInquiryOrderList fetches one page
 * and either replaces or extends the shared orderList, which the adapter renders in place. Tab
 * clicks, pull-to-refresh and load-more all reuse the page counter and the o_orderStatus filter
 * stored in fields. Tapping an order opens a bottom payment dialog; Alipay and WeChat go through
 * zhifubao or weixinPay, then paySdk. Balance goes through PayFragment's password entry,
 * onInputFinish and balance.
 */
package com.almenex.usercost.ui.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.almenex.usercost.ui.adapter.MineOrderAdapter;
import com.almenex.usercost.ui.bean.PassengerInquiryOrderListBean;
import com.almenex.usercost.ui.bean.pay.AliPayInfoBean;
import com.almenex.usercost.ui.bean.pay.Reach_The_GoalBean;
import com.almenex.usercost.utils.SPUtils;
import com.almenex.usercost.utils.ToastUtil;
import com.almenex.usercost.utils.pay.PayFragment;
import com.almenex.usercost.utils.pay.PayPwdView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.qinsong.lib.pay.PAY_TYPE;
import org.qinsong.lib.pay.PayAPI;
import org.qinsong.lib.pay.PayCallback;
import org.qinsong.lib.pay.PayInfo;
import org.qinsong.lib.pay.ali.AliPayInfo;
import org.qinsong.lib.pay.wx.WXPayInfo;

/**
 * Implements PayPwdView.InputCallBack so that the password typed into PayFragment comes back to
 * onInputFinish, which is what starts a balance payment.
 */
public class MyOrderActivity extends BaseActivtiy implements PayPwdView.InputCallBack {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tablayout_title_all)
    RelativeLayout tablayoutTitleAll;
    @BindView(R.id.text_all)
    TextView textAll;
    @BindView(R.id.view_all)
    View viewAll;
    @BindView(R.id.tablayout_title_toPay)
    RelativeLayout tablayoutTitleToPay;
    @BindView(R.id.text_toPay)
    TextView textToPay;
    @BindView(R.id.view_toPay)
    View viewToPay;
    @BindView(R.id.tablayout_title_completed)
    RelativeLayout tablayoutTitleCompleted;
    @BindView(R.id.text_completed)
    TextView textCompleted;
    @BindView(R.id.view_completed)
    View viewCompleted;
    @BindView(R.id.tablayout_title_cancelled)
    RelativeLayout tablayoutTitleCancelled;
    @BindView(R.id.text_cancelled)
    TextView textCancelled;
    @BindView(R.id.view_cancelled)
    View viewCancelled;
    @BindView(R.id.lin_tablayout)
    LinearLayout linTablayout;
    @BindView(R.id.recyclerview)
    RecyclerView recy_order;
    @BindView(R.id.swiperefreshlayout)
    SmartRefreshLayout swiperefreshlayout;
    /**
     * Built over the same orderList instance that the network callback clears and fills, so
     * notifyDataSetChanged is enough to redraw it.
     */
    MineOrderAdapter mineOrderAdapter;
    /**
     * Mutated in place and never reassigned after initialization, because the adapter keeps a
     * reference to this exact list.
     */
    private ArrayList<PassengerInquiryOrderListBean.ItemDTO> orderList;
    /**
     * Read once from SPUtils in initialization and sent with every request this screen makes.
     */
    private String token;

    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initEventData() {

    }

    /**
     * Current page number, starting at 1; tab switches and pull-to-refresh set it back to 1,
     * load-more raises it.
     */
    int page = 1;
    private String u_id;
    /**
     * Holds 0 until the first page arrives, so a load-more before then fails the page check and
     * reports no more data.
     */
    private int totalPageNumber;
    /**
     * Payment method picked in the bottom dialog: 0 Alipay, 1 WeChat, anything else balance. Each
     * new dialog puts it back to 0, the Alipay row that the dialog shows selected.
     */
    public int isPay = 0;
    /**
     * Status filter sent with each list request: "" for the all tab, "6", "7" or "5" for the other
     * tabs; refresh and load-more reuse whatever tab last set it.
     */
    String o_orderStatus = "";

    @Override
    protected void initialization(Bundle savedInstanceState) {
        // Created before the adapter and before any response can arrive, so the callback and the
        // adapter share one non-null list.
        orderList = new ArrayList<>();
        token = SPUtils.getString(MyOrderActivity.this, "token", "");
        u_id = SPUtils.getString(MyOrderActivity.this, "u_id", "");
        // First request uses update type "3", which appends rather than clears; the list is still
        // empty at this point, so the effect is the same.
        passengerInquiryOrderList(u_id, String.valueOf(page), o_orderStatus, "3");

        mineOrderAdapter = new MineOrderAdapter(orderList, MyOrderActivity.this, MyOrderActivity.this);
        recy_order.setLayoutManager(new LinearLayoutManager(MyOrderActivity.this));
        recy_order.setAdapter(mineOrderAdapter);
        swiperefreshlayout.setRefreshHeader(new ClassicsHeader(MyOrderActivity.this));//传入刷新头
        swiperefreshlayout.setRefreshFooter(new ClassicsFooter(MyOrderActivity.this));//传入加载脚
        // Both handlers post their work one second later on the layout's view, then close the
        // header or footer animation themselves.
        swiperefreshlayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page is raised before the check and is not rolled back. Example: with
                        // totalPageNumber 3 and page 3, the next pull makes page 4, 4 > 3, and the
                        // footer switches to no-more-data without a request.
                        page++;
                        if (page <= totalPageNumber) {
                            // Update type "3" keeps the rows already shown and appends the new
                            // page's items after them.
                            passengerInquiryOrderList(u_id, String.valueOf(page), o_orderStatus, "3");
                            refreshlayout.finishLoadmore();
                            refreshlayout.resetNoMoreData();//恢复上拉状态
                        } else {
                            refreshlayout.finishLoadmoreWithNoMoreData();//将不会再次触发加载更多事件
                        }
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh starts again from page 1 with type "1", so the callback clears
                        // the list before adding the fresh first page.
                        page = 1;
                        passengerInquiryOrderList(u_id, String.valueOf(page), o_orderStatus, "1");
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();//恢复上拉状态
                    }
                }, 1000);
            }
        });

        // The listener builds a fresh payment dialog for each tapped order, so every view lookup
        // and selection listener below belongs to that one dialog.
        mineOrderAdapter.setOnItemClick(new MineOrderAdapter.onItemClickLisitenter() {
            @Override
            public void onItemClick(View view, int position) {
                // Amount and id come from orderList at the tapped position; the adapter renders
                // this same list, so position lines up with a row.
                String o_amountReceivable = orderList.get(position).getO_amountReceivable();
                // Stored in the field rather than a local, because onInputFinish later reads it to
                // pay for this same order by balance.
                o_id = String.valueOf(orderList.get(position).getO_id());
                // Reset here so a choice made in an earlier dialog does not carry over to this
                // one.
                isPay = 0;
                View inflate = View.inflate(MyOrderActivity.this, R.layout.item_layout_pay, null);
                TextView text_alipay = inflate.findViewById(R.id.text_alipay);
                TextView text_wechat = inflate.findViewById(R.id.text_wechat);
                TextView text_balance = inflate.findViewById(R.id.text_balance);
                ImageView image_cancle_pay = inflate.findViewById(R.id.image_cancle_pay);
                TextView many_text = inflate.findViewById(R.id.show_many_text);
                // The amount string from the order is shown as it is, after a currency sign; no
                // formatting or rounding happens here.
                many_text.setText("￥" + o_amountReceivable);
                //支付宝
                RelativeLayout re_alipay_pay = inflate.findViewById(R.id.re_alipay_pay);
                ImageView alipay_image = inflate.findViewById(R.id.alipay_image);
                ImageView wechat_image = inflate.findViewById(R.id.wechat_image);
                RelativeLayout re_wechat_pay = inflate.findViewById(R.id.re_wechat_pay);
                ImageView balance_image = inflate.findViewById(R.id.balance_image);
                RelativeLayout re_balance_play = inflate.findViewById(R.id.re_balance_play);
                RelativeLayout re_order_pay = inflate.findViewById(R.id.re_order_pay);

                re_order_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Alipay sends method "0" and WeChat "1", both with an empty payment
                        // password; the request only differs from the balance one in these two
                        // values.
                        if (isPay == 0) {
                            //支付宝
                            zhifubao("0", o_id, "", URLConstant.Orderpay);
                        } else if (isPay == 1) {
                            weixinPay("1", o_id, "", URLConstant.Orderpay);
                        } else {
                            // Balance payment makes no request yet; it opens PayFragment with the
                            // amount text, and the request waits until the password is entered.
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_content", "支付：¥ " + o_amountReceivable);

                            PayFragment payFragment = new PayFragment();
                            payFragment.setArguments(bundle);
                            // Registers this activity as the callback, which is how the typed
                            // password reaches onInputFinish.
                            payFragment.setPaySuccessCallBack(MyOrderActivity.this);
                            payFragment.show(getSupportFragmentManager(), "Pay");
                        }

                    }
                });


                // The dialog is built and shown before the close listener is attached, because
                // that listener needs buildBean.dialog to cancel it.
                BuildBean buildBean = DialogUIUtils.showCustomBottomAlert(MyOrderActivity.this, inflate);//底部弹出对话框

                buildBean.show();
                Dialog dialog = buildBean.dialog;
                image_cancle_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //取消弹出框
                        dialog.cancel();
                    }
                });

                // Each of the three row listeners sets isPay and redraws all three rows, so
                // exactly one row looks selected: black text and the yes icon, the other two grey
                // with the no icon.
                re_alipay_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //支付宝支付
                        isPay = 0;
                        text_alipay.setTextColor(Color.parseColor("#000000"));
                        text_wechat.setTextColor(Color.parseColor("#666666"));
                        text_balance.setTextColor(Color.parseColor("#666666"));
                        alipay_image.setImageResource(R.mipmap.select_pay_yes);
                        wechat_image.setImageResource(R.mipmap.select_pay_no);
                        balance_image.setImageResource(R.mipmap.select_pay_no);
                    }
                });
                re_wechat_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //微信支付
                        isPay = 1;
                        text_alipay.setTextColor(Color.parseColor("#666666"));
                        text_wechat.setTextColor(Color.parseColor("#000000"));
                        text_balance.setTextColor(Color.parseColor("#666666"));
                        alipay_image.setImageResource(R.mipmap.select_pay_no);
                        wechat_image.setImageResource(R.mipmap.select_pay_yes);
                        balance_image.setImageResource(R.mipmap.select_pay_no);
                    }
                });
                re_balance_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //余额支付
                        isPay = 2;
                        text_alipay.setTextColor(Color.parseColor("#666666"));
                        text_wechat.setTextColor(Color.parseColor("#666666"));
                        text_balance.setTextColor(Color.parseColor("#000000"));
                        alipay_image.setImageResource(R.mipmap.select_pay_no);
                        wechat_image.setImageResource(R.mipmap.select_pay_no);
                        balance_image.setImageResource(R.mipmap.select_pay_yes);
                    }
                });
            }
        });
    }


    /**
     * Butter Knife routes the back arrow and all four tab headers to this one method, which picks
     * its action by view id.
     */
    @OnClick({R.id.iv_back, R.id.tablayout_title_all, R.id.tablayout_title_toPay, R.id.tablayout_title_completed, R.id.tablayout_title_cancelled})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tablayout_title_all:
                // Each tab sets the filter and goes back to page 1, then reloads with type "1" so
                // the old tab's rows are cleared, not mixed in.
                o_orderStatus = "";
                page = 1;
                passengerInquiryOrderList(u_id, String.valueOf(page), o_orderStatus, "1");

                // Highlights the chosen tab's text in blue and shows only its underline view; the
                // other three cases repeat this pattern for their own tab.
                textAll.setTextColor(Color.parseColor("#52A0FE"));
                textToPay.setTextColor(Color.parseColor("#000000"));
                textCompleted.setTextColor(Color.parseColor("#000000"));
                textCancelled.setTextColor(Color.parseColor("#000000"));
                viewAll.setVisibility(View.VISIBLE);
                viewToPay.setVisibility(View.GONE);
                viewCancelled.setVisibility(View.GONE);
                viewCompleted.setVisibility(View.GONE);
                break;
            case R.id.tablayout_title_toPay:
                // The filter field is set before the request is built, so later refresh and
                // load-more calls keep asking for this same tab.
                o_orderStatus = "6";
                page = 1;
                passengerInquiryOrderList(u_id, String.valueOf(page), o_orderStatus, "1");
                textAll.setTextColor(Color.parseColor("#000000"));
                textToPay.setTextColor(Color.parseColor("#52A0FE"));
                textCompleted.setTextColor(Color.parseColor("#000000"));
                textCancelled.setTextColor(Color.parseColor("#000000"));
                viewAll.setVisibility(View.GONE);
                viewToPay.setVisibility(View.VISIBLE);
                viewCancelled.setVisibility(View.GONE);
                viewCompleted.setVisibility(View.GONE);
                break;
            case R.id.tablayout_title_completed:
                o_orderStatus = "7";
                page = 1;
                passengerInquiryOrderList(u_id, String.valueOf(page), o_orderStatus, "1");
                textAll.setTextColor(Color.parseColor("#000000"));
                textToPay.setTextColor(Color.parseColor("#000000"));
                textCompleted.setTextColor(Color.parseColor("#52A0FE"));
                textCancelled.setTextColor(Color.parseColor("#000000"));
                viewAll.setVisibility(View.GONE);
                viewToPay.setVisibility(View.GONE);
                viewCancelled.setVisibility(View.GONE);
                viewCompleted.setVisibility(View.VISIBLE);
                break;
            case R.id.tablayout_title_cancelled:
                o_orderStatus = "5";
                page = 1;
                passengerInquiryOrderList(u_id, String.valueOf(page), o_orderStatus, "1");
                textAll.setTextColor(Color.parseColor("#000000"));
                textToPay.setTextColor(Color.parseColor("#000000"));
                textCompleted.setTextColor(Color.parseColor("#000000"));
                textCancelled.setTextColor(Color.parseColor("#52A0FE"));
                viewAll.setVisibility(View.GONE);
                viewToPay.setVisibility(View.GONE);
                viewCancelled.setVisibility(View.VISIBLE);
                viewCompleted.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Posts currentPage, u_id and o_orderStatus as a JSON body along with the token, then updates
     * the shared list when the page arrives. updateType "1" replaces the list; any other value
     * appends the page to it.
     */
    public void passengerInquiryOrderList(String u_id,
                                          String currentPage,
                                          String o_orderStatus,
                                          final String updateType) {
        // A failed put is only printed, so the request still goes out with whatever keys were
        // added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("u_id", u_id);
            jsonObject.put("o_orderStatus", o_orderStatus);
            Log.v("xue", "=============" + o_orderStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.getInstance().postRequestBodyToken(URLConstant.passengerInquiryOrderList,
                jsonObject.toString(), this, token, new NetWorkCallBak<PassengerInquiryOrderListBean>() {

                    @Override
                    public void onSuccess(PassengerInquiryOrderListBean model) {
                        // Clearing happens inside the success callback, so the old rows stay on
                        // screen until the new page has actually arrived.
                        if (updateType.equals("1")) {//判断是否为刷新当前页面
                            //刷新
                            orderList.clear();
                        }
                        // Saved here for the load-more check, which compares the next page
                        // against it.
                        totalPageNumber = model.getTotalPageNumber();
                        List<PassengerInquiryOrderListBean.ItemDTO> item = model.getItem();
                        // Appends in server order; with type "3" a second page's items land after
                        // the first page's, giving one continuous list.
                        orderList.addAll(item);
                        mineOrderAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onSuccessMsg(String msg, String data) {

                    }

                    @Override
                    public void OnError(Throwable e) {

                    }
                });
    }

    /**
     * Order being paid, set when a row is tapped and read back by onInputFinish once the balance
     * password is entered.
     */
    String o_id;

    /**
     * Posts method, order id and password to the given URL, and on code 1 turns the returned item
     * into a WXPayInfo for paySdk.
     */
    public void weixinPay(String o_paymentMethod, String o_id, String payPassword, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("o_paymentMethod", o_paymentMethod);
            jsonObject.put("o_id", o_id);
            jsonObject.put("payPassword", payPassword);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.getInstance().postRequestBodyToken(url,
                jsonObject.toString(), token, this, new NetWorkCallBak<Reach_The_GoalBean>() {

                    @Override
                    public void onSuccess(Reach_The_GoalBean model) {
                        // Only code 1 starts the WeChat SDK; any other code in this callback does
                        // nothing.
                        if (model.getCode() == 1) {
                            WXPayInfo wxPayInfo = new WXPayInfo();
                            wxPayInfo.appId = model.getItem().getAppid();
                            wxPayInfo.prepayId = model.getItem().getPrepayid();
                            wxPayInfo.partnerId = model.getItem().getPartnerid();
                            wxPayInfo.nonceStr = model.getItem().getNoncestr();
                            wxPayInfo.timeStamp = model.getItem().getTimestamp();
                            // The package field comes from getPackageX, and every other value is
                            // copied from the same response item without change.
                            wxPayInfo.packageValue = model.getItem().getPackageX();
                            wxPayInfo.sign = model.getItem().getSign();
                            paySdk(wxPayInfo, PAY_TYPE.WEIXIN);
                        }


                    }

                    @Override
                    public void onSuccessMsg(String msg, String data) {
                        // Responses passed to onSuccessMsg are only shown to the user as a short
                        // toast; no payment starts.
                        ToastUtil.showShort(msg);
                    }

                    @Override
                    public void OnError(Throwable e) {

                    }
                });
    }


    /**
     * Builds the same request body as weixinPay; on success the response item is passed to the
     * Alipay SDK as its payment parameter string.
     */
    public void zhifubao(String o_paymentMethod, String o_id, String payPassword, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("o_paymentMethod", o_paymentMethod);
            jsonObject.put("o_id", o_id);
            jsonObject.put("payPassword", payPassword);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.getInstance().postRequestBodyToken(url,
                jsonObject.toString(), token, this, new NetWorkCallBak<AliPayInfoBean>() {

                    @Override
                    public void onSuccess(AliPayInfoBean model) {

                        // Unlike weixinPay, no response code is checked here before the SDK is
                        // called.
                        AliPayInfo aliPayInfo = new AliPayInfo();
                        aliPayInfo.payParam = model.getItem();
                        paySdk(aliPayInfo, PAY_TYPE.ALIPAY);
                    }

                    @Override
                    public void onSuccessMsg(String msg, String data) {
                        ToastUtil.showShort(msg);
                    }

                    @Override
                    public void OnError(Throwable e) {

                    }
                });
    }

    /**
     * 唤起支付
     */
    public void paySdk(PayInfo info, PAY_TYPE payType) {
        // PayAPI picks the channel from payType; each result (complete, fail, cancel) is logged
        // and shown as a long toast, and the order list is not reloaded here.
        PayAPI.get(this, payType).pay(info, new PayCallback() {
            @Override
            public void onComplete(PAY_TYPE payType, String message) {
                Log.e("onComplete", payType + "->" + message);
                Toast.makeText(MyOrderActivity.this, "支付成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFail(PAY_TYPE payType, String message) {
                Log.e("onFail", payType + "->" + message);
                Toast.makeText(MyOrderActivity.this, "支付失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(PAY_TYPE payType) {
                Log.e("onCancel", payType + "->Cancel");
                Toast.makeText(MyOrderActivity.this, "支付取消", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Balance payment: sends the entered password with method "2"; on code 1 it shows the server
     * message and closes the screen.
     */
    public void balance(String o_paymentMethod, String o_id, String payPassword, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("o_paymentMethod", o_paymentMethod);
            jsonObject.put("o_id", o_id);
            jsonObject.put("payPassword", payPassword);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.getInstance().postRequestBodyToken(url,
                jsonObject.toString(), token, this, new NetWorkCallBak<AliPayInfoBean>() {

                    @Override
                    public void onSuccess(AliPayInfoBean model) {
                        // The numeric code is turned into a string before comparing, so only a
                        // code of exactly 1 closes the activity.
                        String code = String.valueOf(model.getCode());
                        if (code.equals("1")){
                            ToastUtil.showShort(model.getMessage());
                            MyOrderActivity.this.finish();
                        }

                    }

                    @Override
                    public void onSuccessMsg(String msg, String json) {
                        // Reads "code" from the raw JSON text; code "3" opens the update-password
                        // screen before the message toast is shown.
                        String code = com.alibaba.fastjson.JSONObject.parseObject(json).getString("code");
                        if (code.equals("3")){
                            startActivity(BaseIntent.getUpdatePasswordActivity(MyOrderActivity.this));
                        }

                        // Runs for every code, including "3", so the server message is always
                        // shown.
                        ToastUtil.showShort(msg);
                    }

                    @Override
                    public void OnError(Throwable e) {

                    }
                });
    }

    /**
     * Called by PayFragment once the password is complete; uses the o_id saved by the last row
     * tap.
     */
    @Override
    public void onInputFinish(String password) {
        //输入完密码 向服务器发送 password
        balance("2", o_id, password, URLConstant.Orderpay);
    }
}
