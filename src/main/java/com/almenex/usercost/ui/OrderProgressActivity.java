/*
 * Drives an Android screen that follows one ride order on an AMap map, reading the order id,
 * status code, amount and endpoints from the launching Intent. It sets up the map and a location
 * client, then picks a panel for the status code ("1", "2"/"3"/"4" or "8"). handlePushMessage
 * repeats the same branching whenever RxBus delivers a push. For statuses 2, 3, 4 and 8,
 * setfromandtoMarker clears the map, draws the start and end markers and requests a driving route,
 * which onDriveRouteSearched then draws. The pay and cancel flows share one bottom sheet: the
 * isPay field picks the channel, and payTarget tells onInputFinish which endpoint a balance
 * payment goes to.
 */
package com.almenex.usercost.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.NotificationMessage;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.google.gson.Gson;
import com.almenex.usercost.R;
import com.almenex.usercost.app.URLConstant;
import com.almenex.usercost.base.BaseActivtiy;
import com.almenex.usercost.base.BaseIntent;
import com.almenex.usercost.network.NetWorkCallBak;
import com.almenex.usercost.network.RetrofitUtils;
import com.almenex.usercost.push.JPushUtils;
import com.almenex.usercost.push.PushMessageReceiver;
import com.almenex.usercost.socket.WsStatusListener;
import com.almenex.usercost.ui.bean.OrderProgressBean;
import com.almenex.usercost.ui.bean.pay.AliPayInfoBean;
import com.almenex.usercost.ui.bean.pay.PassengersCancelOrderBean;
import com.almenex.usercost.ui.bean.pay.Reach_The_GoalBean;
import com.almenex.usercost.utils.DataConversionUtils;
import com.almenex.usercost.utils.SPUtils;
import com.almenex.usercost.utils.ToastUtil;
import com.almenex.usercost.utils.map.AMapUtil;
import com.almenex.usercost.utils.map.DrivingRouteOverlay;
import com.almenex.usercost.utils.pay.PayFragment;
import com.almenex.usercost.utils.pay.PayPwdView;
import com.xuexiang.rxutil2.rxbus.RxBusUtils;

import io.reactivex.disposables.Disposable;

import okhttp3.Response;

import okio.ByteString;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.qinsong.lib.pay.PAY_TYPE;
import org.qinsong.lib.pay.PayAPI;
import org.qinsong.lib.pay.PayCallback;
import org.qinsong.lib.pay.PayInfo;
import org.qinsong.lib.pay.ali.AliPayInfo;
import org.qinsong.lib.pay.wx.WXPayInfo;

/**
 * Implements the route-search listener so driving results come back to onDriveRouteSearched, and
 * PayPwdView.InputCallBack so the password fragment opened for balance payment can return the
 * typed password through onInputFinish.
 */
public class OrderProgressActivity extends BaseActivtiy implements RouteSearch.OnRouteSearchListener,
    PayPwdView.InputCallBack {

  @BindView(R.id.iv_center_location)
  ImageView ivCenterLocation;
  @BindView(R.id.linearLayout)
  RelativeLayout linearLayout;
  @BindView(R.id.text_title)
  TextView textTitle;
  @BindView(R.id.text_cancle_order)
  TextView textCancleOrder;
  @BindView(R.id.re_waiting)
  RelativeLayout re_waiting;
  @BindView(R.id.map)
  MapView mMapView;
  @BindView(R.id.order_state)
  TextView order_state;
  @BindView(R.id.re_authentic)
  RelativeLayout re_authentic;
  @BindView(R.id.text_authentic)
  TextView text_authentic;
  @BindView(R.id.re_pay)
  RelativeLayout rePay;
  @BindView(R.id.re_map)
  RelativeLayout reMap;
  /**
   * 起点终点
   */
  private LatLonPoint mEndPoint = null;
  /**
   * Route origin; initialization first fills it from URLConstant.aMapLocationUrlCon, then replaces
   * it with the Intent's "mStartPoint" extra, so the Intent value is the one used.
   */
  private LatLonPoint mStartPoint = null;
  /**
   * 选中搜索列表点的marker
   */
  private Marker mSelectByListMarker;
  private RouteSearch mRouteSearch;
  private DriveRouteResult mDriveRouteResult;
  private PoiSearch mPoiSearch;
  private PoiSearch.Query mQuery;
  /**
   * Upper page bound checked by doSearchQuery; a query whose page number exceeds it is not sent.
   */
  private int searchAllPageNum;
  private int searchNowPageNum;
  /**
   * Built in initDatas to bounce the centre pin up 80 pixels and back over 800 ms.
   */
  private ObjectAnimator mTransAnimator;
  private boolean isSearchData = false;

  private Marker mMarker;
  private Marker mLocationGpsMarker;

  private AMap mAMap;
  private UiSettings mUiSettings;

  private PoiItem userSelectPoiItem;
  private AMapLocation location;

  private Gson gson;

  private AMapLocationClient locationClient;
  private AMapLocationClientOption locationOption = new AMapLocationClientOption();
  private AMapLocationListener mAMapLocationListener;
  /**
   * Zoom level used by moveMapCamera each time the camera jumps to a location fix.
   */
  private float zoom = 14f;
  String o_id;
  /**
   * Current order status code, first from the Intent and then from each push. Per the titles set
   * for it: "1" waiting for dispatch, "2" accepted, "3" arrived, "4" trip started, "8" trip ended.
   */
  private String o_orderStatu;
  /**
   * Payment channel picked in the bottom sheet: 0 Alipay, 1 WeChat, anything else balance with a
   * password. It is not reset when a sheet opens again, so a new sheet starts from the last
   * choice.
   */
  public int isPay = 0;

  /**
   * Login token read from SPUtils in initialization and sent with every request this screen makes.
   */
  private String token;
  /**
   * Only route type that searchRouteResult turns into a query.
   */
  private final int ROUTE_TYPE_DRIVE = 2;
  private String u_id;
  /**
   * Amount shown in the pay sheet and password dialog. Push messages ("zongmoney") and a non-zero
   * cancellation fee both overwrite it.
   */
  private String o_amountReceivable = "0";
  /**
   * The push subscription, disposed in onDestroy.
   */
  private Disposable pushSubscription;

  @Override protected int getActivtiyLayoutId() {
    return R.layout.activity_order_progress;
  }

  /**
   * Order matters here: initDatas must run before any setfromandtoMarker call because that call
   * uses mAMap, and initListener must run before startLocation because initLocation hands
   * mAMapLocationListener to the client when it creates it.
   */
  @Override protected void initialization(Bundle savedInstanceState) {
    gson = new Gson();
    initDatas(savedInstanceState);
    initListener();
    startLocation();
    if (URLConstant.aMapLocationUrlCon != null) {
      mStartPoint = new LatLonPoint(URLConstant.aMapLocationUrlCon.getLatitude(),
          URLConstant.aMapLocationUrlCon.getLongitude());
    }
    // The Intent values below overwrite mStartPoint, so whatever was copied from URLConstant above
    // is replaced. If an extra is absent, the field ends up null and setfromandtoMarker draws
    // nothing.
    Intent intent = getIntent();
    mEndPoint = intent.getParcelableExtra("mEndPoint");
    mStartPoint = intent.getParcelableExtra("mStartPoint");

    o_id = intent.getStringExtra("o_id");
    o_orderStatu = intent.getStringExtra("o_orderStatus");
    o_amountReceivable = intent.getStringExtra("o_amountReceivable");
    // The Intent must carry "o_orderStatus", since equals is called on it directly. A status
    // outside 1, 2, 3, 4 and 8 leaves every panel as the layout inflated it.
    if (o_orderStatu.equals("1")) {
      textTitle.setText("等待派单");
      textCancleOrder.setVisibility(View.VISIBLE);
      ivCenterLocation.setVisibility(View.VISIBLE);
      re_waiting.setVisibility(View.VISIBLE);
      re_authentic.setVisibility(View.GONE);
    } else if (o_orderStatu.equals("3") || o_orderStatu.equals("2") || o_orderStatu.equals("4")) {
      if (o_orderStatu.equals("2")) {
        textTitle.setText("已接单");
        order_state.setText("订单状态：已接单");
      }
      if (o_orderStatu.equals("3")) {
        textTitle.setText("已到达");
        order_state.setText("订单状态：已到达");
      }
      if (o_orderStatu.equals("4")) {
        textTitle.setText("开始行程");
        order_state.setText("订单状态：开始行程");
      }
      textCancleOrder.setVisibility(View.VISIBLE);
      ivCenterLocation.setVisibility(View.GONE);
      re_waiting.setVisibility(View.GONE);
      re_authentic.setVisibility(View.VISIBLE);
      // Draws the route only when both endpoints came in with the Intent.
      setfromandtoMarker();
    } else if (o_orderStatu.equals("8")) {
      textCancleOrder.setVisibility(View.GONE);
      textTitle.setText("结束行程");
      setfromandtoMarker();
      ivCenterLocation.setVisibility(View.GONE);
      re_waiting.setVisibility(View.GONE);
      re_authentic.setVisibility(View.GONE);
      // Status 8 hides the cancel action and shows the pay row, whose click opens the sheet with
      // payTarget "1".
      rePay.setVisibility(View.VISIBLE);
    }
    // The token is read after the status branch; that is fine because nothing in the branch sends
    // a request.
    token = SPUtils.getString(this, "token", "");
    u_id = SPUtils.getString(this, "u_id", "");
    JPushUtils.bindAlias(u_id);
    // Subscribing on the main thread lets handlePushMessage change views directly. The Disposable
    // is kept so onDestroy can stop deliveries to a destroyed screen.
    pushSubscription = RxBusUtils.get()
        .onMainThread(PushMessageReceiver.KEY_PUSH_MESSAGE, NotificationMessage.class,
            this::handlePushMessage);
    Log.v("OrderProgressActivity", "build" + URLConstant.build.isWsConnected());
    // Registers a status listener on the shared socket client held in URLConstant.build; its
    // callbacks here only parse or log what arrives.
    URLConstant.build.setWsStatusListener(new WsStatusListener() {
      @Override public void onMessage(String text) {
        OrderProgressBean orderProgressBean = new Gson().fromJson(text, OrderProgressBean.class);
        Log.v("OrderProgressActivity", "DrivingActivityonMessage=============" + text + "\n\n");
      }

      @Override public void onOpen(Response response) {

      }

      @Override public void onMessage(ByteString bytes) {

      }

      @Override public void onReconnect() {

      }

      @Override public void onClosing(int code, String reason) {

      }

      @Override public void onClosed(int code, String reason) {

      }

      @Override public void onFailure(Throwable t, Response response) {
        Log.v("OrderProgressActivity", "" + t.getMessage());
      }
    });
  }

  @Override protected void initEventData() {

  }

  /**
   * Releases the push subscription, the map view and the location client before calling super,
   * which must come last.
   */
  @Override protected void onDestroy() {
    pushSubscription.dispose();
    mMapView.onDestroy();
    locationClient.onDestroy();
    // Last, as it unbinds the views.
    super.onDestroy();
  }

  /**
   * Cancel sends the cancel request, whose reply may open a fee sheet. The pay row opens the
   * trip-payment sheet at once.
   */
  @OnClick({ R.id.text_cancle_order, R.id.re_pay }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.text_cancle_order:
        cancel_order(o_id, o_orderStatu);
        break;
      case R.id.re_pay:
        // Marks the sheet as paying for the trip, so a balance password later goes to
        // URLConstant.Orderpay instead of the cancellation-fee endpoint.
        payTarget = "1";
        View item_view = View.inflate(this, R.layout.item_layout_pay, null);
        TextView text_alipay = item_view.findViewById(R.id.text_alipay);
        TextView text_wechat = item_view.findViewById(R.id.text_wechat);
        TextView text_balance = item_view.findViewById(R.id.text_balance);
        ImageView image_cancle_pay = item_view.findViewById(R.id.image_cancle_pay);
        TextView show_many_text = item_view.findViewById(R.id.show_many_text);
        show_many_text.setText("￥" + o_amountReceivable);
        RelativeLayout re_alipay_pay = item_view.findViewById(R.id.re_alipay_pay);
        ImageView alipay_image = item_view.findViewById(R.id.alipay_image);
        ImageView wechat_image = item_view.findViewById(R.id.wechat_image);
        RelativeLayout re_wechat_pay = item_view.findViewById(R.id.re_wechat_pay);
        ImageView balance_image = item_view.findViewById(R.id.balance_image);
        RelativeLayout re_balance_play = item_view.findViewById(R.id.re_balance_play);
        RelativeLayout re_order_pay = item_view.findViewById(R.id.re_order_pay);
        re_order_pay.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // Reads isPay at the moment of the click, so the channel is whichever row was tapped
            // last. Alipay and WeChat are sent straight away with an empty password; balance first
            // asks for a password.
            if (isPay == 0) {
              zhifubao("0", o_id, "", URLConstant.Orderpay);
            } else if (isPay == 1) {
              weixinPay("1", o_id, "", URLConstant.Orderpay);
            } else {
              Bundle bundle = new Bundle();
              // PayFragment shows this text; registering this activity as its callback routes the
              // finished password to onInputFinish.
              bundle.putString("extra_content",
                  "提现：¥ " + o_amountReceivable);
              //弹出支付密码
              PayFragment fragment = new PayFragment();
              fragment.setArguments(bundle);
              fragment.setPaySuccessCallBack(OrderProgressActivity.this);
              fragment.show(getSupportFragmentManager(), "Pay");
            }
          }
        });

        // The dialog reference is captured after show() so the close icon can cancel the same
        // sheet.
        BuildBean buildBean_cut = DialogUIUtils.showCustomBottomAlert(this, item_view);
        buildBean_cut.show();
        Dialog dialog = buildBean_cut.dialog;
        image_cancle_pay.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            dialog.cancel();
          }
        });
        // Each of the three row handlers sets isPay and highlights its own row (black text, "yes"
        // icon) while greying the other two (#666666, "no" icon).
        re_alipay_pay.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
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
          @Override public void onClick(View view) {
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
          @Override public void onClick(View view) {
            isPay = 2;

            text_alipay.setTextColor(Color.parseColor("#666666"));
            text_wechat.setTextColor(Color.parseColor("#666666"));
            text_balance.setTextColor(Color.parseColor("#000000"));
            alipay_image.setImageResource(R.mipmap.select_pay_no);
            wechat_image.setImageResource(R.mipmap.select_pay_no);
            balance_image.setImageResource(R.mipmap.select_pay_yes);
          }
        });
        break;
    }
  }

  /**
   * mMapView.onCreate must receive the saved state before getMap is called, or the map has no
   * state to draw from.
   */
  private void initDatas(Bundle savedInstanceState) {
    //高德地图
    ivCenterLocation.setVisibility(View.VISIBLE);
    mMapView.onCreate(savedInstanceState);
    mAMap = mMapView.getMap();
    mUiSettings = mAMap.getUiSettings();
    mUiSettings.setZoomControlsEnabled(false);//不显示缩放按钮
    mUiSettings.setMyLocationButtonEnabled(false);//不显示定位按钮
    mUiSettings.setScaleControlsEnabled(true);//显示比例尺
    mAMap.setMyLocationEnabled(false);//不显示定位蓝点

    //路线搜索
    mRouteSearch = new RouteSearch(this);
    // Driving results from this RouteSearch arrive asynchronously in onDriveRouteSearched.
    mRouteSearch.setRouteSearchListener(this);

    mTransAnimator =
        ObjectAnimator.ofFloat(ivCenterLocation, "translationY", 0, -80, 0).setDuration(800);
  }


  /**
   * The client runs in continuous mode, but every non-null callback stops it first, so each
   * startLocation call yields one handled fix. A failure shows a hint toast, and any exception
   * thrown while handling the fix is only printed.
   */
  public void initListener() {
    mAMapLocationListener = new AMapLocationListener() {
      @Override public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
          try {
            stopLocation();
            if (aMapLocation.getErrorCode() == 0) {
              //定位成功
              location = aMapLocation;
              doWhenLocationSucess();
            } else {
              showToastWithErrorInfo(aMapLocation.getErrorCode());
              Log.e("AmapError",
                  "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:"
                      + aMapLocation.getErrorInfo());
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    };
  }

  /**
   * Creates the client only once; later calls reuse it along with the listener registered here.
   */
  private void initLocation() {
    if (locationClient == null) {
      locationClient = new AMapLocationClient(getApplicationContext());
      locationClient.setLocationOption(getDefaultOption());
      //设置定位监听
      locationClient.setLocationListener(mAMapLocationListener);
    }
  }

  /**
   * Resets the options on each start, so the client always runs with getDefaultOption's settings.
   */
  public void startLocation() {
    initLocation();
    locationClient.setLocationOption(getDefaultOption());
    locationClient.startLocation();
  }

  private void stopLocation() {
    if (locationClient != null) {
      locationClient.stopLocation();
    }
  }

  /**
   * High-accuracy mode with network positioning first, a 30-second request timeout, a 2-second
   * interval, reverse-geocoded addresses and mock locations allowed. setLocationProtocol is
   * static, so HTTP applies to every AMap location client in the process.
   */
  private AMapLocationClientOption getDefaultOption() {
    AMapLocationClientOption mOption = new AMapLocationClientOption();
    mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
    mOption.setGpsFirst(false);//不优先使用gps
    mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
    mOption.setInterval(2000);//定位间隔2秒
    mOption.setNeedAddress(true);//返回逆地理地址信息
    mOption.setOnceLocation(false);//持续定位
    mOption.setOnceLocationLatest(false);//不等待wifi刷新
    AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求协议使用HTTP
    mOption.setSensorEnable(false);//不使用传感器
    mOption.setWifiScan(true); //开启wifi扫描
    mOption.setMockEnable(true);//允许模拟位置

    return mOption;
  }

  /**
   * Uses the fix saved by the listener: wraps it as the selected POI, starts a first-page search
   * around it with an empty keyword in the fix's city, centres the camera and moves the blue
   * marker.
   */
  private void doWhenLocationSucess() {
    isSearchData = false;
    userSelectPoiItem = DataConversionUtils.changeToPoiItem(location);

    doSearchQuery(true, "", location.getCity(),
        new LatLonPoint(location.getLatitude(), location.getLongitude()));//搜索
    moveMapCamera(location.getLatitude(), location.getLongitude());//地图缩放并移动
    //添加Marker标记
    refleshLocationMark(location.getLatitude(), location.getLongitude());//添加标志物
  }

  /**
   * The page counter resets on a first-page call and grows by one otherwise. With searchAllPageNum
   * at 2, calls go to pages 0, 1 and 2, and the fourth call returns without sending a query.
   */
  protected void doSearchQuery(boolean isFirstPage, String keyWord, String cityCode,
      LatLonPoint point) {
    mQuery = new PoiSearch.Query(keyWord, "", cityCode);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
    mQuery.setPageSize(30);// 设置每页最多返回多少条poiitem
    if (isFirstPage) {
      searchNowPageNum = 0;
    } else {
      searchNowPageNum++;
    }
    //判断是否达到最大页数
    if (searchNowPageNum > searchAllPageNum) {
      return;
    }
    mQuery.setPageNum(searchNowPageNum);
    mPoiSearch = new PoiSearch(this, mQuery);
    if (point != null) {
      //搜索点的周边10km
      mPoiSearch.setBound(new PoiSearch.SearchBound(point, 10000, true));
    }
    mPoiSearch.searchPOIAsyn();
  }

  /**
   * 显示错误信息
   **/

  private void showToastWithErrorInfo(int errorCode) {
    String info = "定位错误码：" + errorCode;
    switch (errorCode) {
      case 4: {
        info = "请检查设备网络是否通畅，检查通过接口设置的网络访问超时时间，建议采用默认的30秒。";
        break;
      }
      case 7: {
        info = "请仔细检查key绑定的sha1值与apk签名sha1值是否对应。";
        break;
      }
      case 12: {
        info = "请在设备的设置中开启app的定位权限。";
        break;
      }
      case 18: {
        info = "建议手机关闭飞行模式，并打开WIFI开关";
        break;
      }
      case 19: {
        info = "建议手机插上sim卡，打开WIFI开关";
        break;
      }
    }
    Toast.makeText(getApplicationContext(), info, Toast.LENGTH_LONG).show();
  }

  /**
   * Skipped while the map is absent; otherwise animates to the point at the current zoom (14 by
   * default).
   */
  private void moveMapCamera(double latitude, double longitude) {
    if (mAMap != null) {
      mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
          new LatLng(latitude, longitude), zoom));
    }
  }

  /**
   * The marker is created on the first fix after the map was cleared and only moved afterwards;
   * mAMap must be ready.
   */
  private void refleshLocationMark(double latitude, double longitude) {
    if (mLocationGpsMarker == null) {
      mLocationGpsMarker = mAMap.addMarker(new MarkerOptions()
          .position(new LatLng(latitude, longitude))
          .icon(
              BitmapDescriptorFactory.fromBitmap(
                  BitmapFactory.decodeResource(getResources(), R.mipmap.location_blue)))
          .draggable(true));
    }
    // Moves an existing marker to the new fix; on the first call this just repeats the position it
    // was created with.
    mLocationGpsMarker.setPosition(new LatLng(latitude, longitude));
  }

  /**
   * Only error code 1000 goes on to draw. Within that branch, an empty or missing path list shows
   * a "no data" toast, and a non-null first path is drawn with traffic colours and no node icons,
   * with the camera fitted to it. Any other code is shown as a raw number.
   */
  @Override public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
    if (errorCode == 1000) {
      if (driveRouteResult != null
          && driveRouteResult.getPaths() != null) {
        if (driveRouteResult.getPaths().size() > 0) {
          mDriveRouteResult = driveRouteResult;
          final DrivePath drivePath = mDriveRouteResult.getPaths()
              .get(0);
          if (drivePath == null) {
            return;
          }
          DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(mContext,
              mAMap, drivePath,
              mDriveRouteResult.getStartPos(),
              mDriveRouteResult.getTargetPos(), null);
          drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
          drivingRouteOverlay.setIsColorfulline(true);//用颜色展示交通拥堵情况
          drivingRouteOverlay.removeFromMap();
          drivingRouteOverlay.addToMap();
          drivingRouteOverlay.zoomToSpan();
        } else {
          ToastUtil.showShort("对不起，没有搜索到相关数据！");
        }

      } else {
        ToastUtil.showShort("对不起，没有搜索到相关数据");
      }
    } else {
      ToastUtil.showShort(String.valueOf(errorCode));
    }
  }

  /**
   * Empty because searchRouteResult only ever issues driving queries, so bus, ride and walk
   * results do not arrive.
   */
  @Override public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

  }

  @Override public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

  }

  @Override public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

  }

  /**
   * Does nothing unless both points are set. Otherwise it clears the map of the last markers and
   * route, adds a start marker and an end marker and requests a driving route in the default mode.
   */
  private void setfromandtoMarker() {
    if (mStartPoint != null && mEndPoint != null) {
      mAMap.clear();
      // clear() removed the GPS marker from the map, so the reference is dropped; the next
      // location fix then creates a fresh marker in refleshLocationMark instead of moving one that
      // was removed.
      mLocationGpsMarker = null;
      Log.v("setfromandtoMarker",
          mStartPoint.getLatitude() + "===" + mStartPoint.getLongitude() + "==============" + mEndPoint.getLongitude()
              + "=====" + mEndPoint.getLatitude());

      mAMap.addMarker(new MarkerOptions()
          .position(AMapUtil.convertToLatLng(mStartPoint))
          .icon(BitmapDescriptorFactory.fromResource(R.mipmap.starting_point)));
      mAMap.addMarker(new MarkerOptions()
          .position(AMapUtil.convertToLatLng(mEndPoint))
          .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end_point)));
      // Mode 0 is passed as the driving mode; the request goes to onDriveRouteSearched
      // asynchronously.
      searchRouteResult(ROUTE_TYPE_DRIVE, 0);
    }
  }

  /**
   * 路线规划，目前只处理驾车
   *
   * @param routeType 2-驾车
   * @param mode 驾车模式
   */

  public void searchRouteResult(int routeType, int mode) {
    // Public entry, so it repeats the endpoint checks itself and tells the user which point is
    // missing instead of sending a query.
    if (mStartPoint == null) {

      ToastUtil.showShort("定位中，稍后再试...");
      return;
    }
    if (mEndPoint == null) {
      ToastUtil.showShort("终点未设置");
      return;
    }

    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
        mStartPoint, mEndPoint);
    // Any other routeType builds the from/to pair and then does nothing.
    if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
      RouteSearch.DriveRouteQuery query =
          new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
              null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
      mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }
  }

  /**
   * Unpacks nested JSON: notificationExtras holds a string field "extra", which is unescaped and
   * parsed again, and its "item" object gives the status, the driver distance and the amount. Each
   * level must be present. It then repeats the panel choice from initialization, adding the
   * distance text for status 2.
   */
  public void handlePushMessage(NotificationMessage message) {
    Log.v("handlePushMessage", "[onMessage]:" + message);
    String notificationExtras = message.notificationExtras;
    JSONObject jsonObject = JSONObject.parseObject(notificationExtras);
    // The nested object arrives as an escaped string, so Java escapes are removed before the
    // second parse.
    String json = StringEscapeUtils.unescapeJava(jsonObject.getString("extra"));
    JSONObject extra = JSONObject.parseObject(json);
    JSONObject item = extra.getJSONObject("item");
    String o_orderStatus = item.getString("o_orderStatus");
    String distance = item.getString("distance");
    // The amount is overwritten on every push, so the pay sheet shows the latest value pushed.
    o_amountReceivable = item.getString("zongmoney");
    Log.v("handlePushMessage", "o_amountReceivable" + o_amountReceivable);
    o_orderStatu = o_orderStatus;
    // Status 1 does not touch the map, so a route drawn earlier stays on screen.
    if (o_orderStatu.equals("1")) {
      textTitle.setText("等待派单");
      textCancleOrder.setVisibility(View.VISIBLE);
      ivCenterLocation.setVisibility(View.VISIBLE);
      re_waiting.setVisibility(View.VISIBLE);
      re_authentic.setVisibility(View.GONE);
    } else if (o_orderStatu.equals("3") || o_orderStatu.equals("2") || o_orderStatu.equals("4")) {
      if (o_orderStatu.equals("2")) {
        textTitle.setText("已接单");
        order_state.setText("订单状态：已接单");
        // Only the "accepted" state shows distance, e.g. a distance of "1.2" reads "司机距您1.2km";
        // states 3 and 4 clear this text.
        text_authentic.setText("司机距您"+distance+"km");
      }
      if (o_orderStatu.equals("3")) {
        textTitle.setText("已到达");
        order_state.setText("订单状态：已到达");
        text_authentic.setText("");

      }
      if (o_orderStatu.equals("4")) {
        textTitle.setText("开始行程");
        order_state.setText("订单状态：开始行程");
        text_authentic.setText("");
      }
      textCancleOrder.setVisibility(View.VISIBLE);
      ivCenterLocation.setVisibility(View.GONE);
      re_waiting.setVisibility(View.GONE);
      re_authentic.setVisibility(View.VISIBLE);
      setfromandtoMarker();
    } else if (o_orderStatu.equals("8")) {
      textCancleOrder.setVisibility(View.GONE);
      textTitle.setText("结束行程");
      setfromandtoMarker();
      ivCenterLocation.setVisibility(View.GONE);
      re_waiting.setVisibility(View.GONE);
      re_authentic.setVisibility(View.GONE);
      rePay.setVisibility(View.VISIBLE);
    }
    Log.v("handlePushMessage", "==============" + json);
  }

  /**
   * Posts channel, order id and password with the token. Only a reply with code 1 fills WXPayInfo
   * from the item and hands it to the payment SDK; other codes do nothing in onSuccess.
   */
  public void weixinPay(String o_paymentMethod, String o_id, String PayPassword, String url) {
    org.json.JSONObject object = new org.json.JSONObject();
    try {
      object.put("o_paymentMethod", o_paymentMethod);  //支付类型 0支付宝 1微信 2余额支付
      object.put("o_id", o_id);
      object.put("payPassword", PayPassword);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    RetrofitUtils.getInstance()
        .postRequestBodyToken(url, object.toString(), token, this,
            new NetWorkCallBak<Reach_The_GoalBean>() {

              @Override public void onSuccess(Reach_The_GoalBean bean) {
                if (bean.getCode() == 1) {
                  WXPayInfo wechatPayInfo = new WXPayInfo();
                  wechatPayInfo.appId = bean.getItem().getAppid();                             //应用ID
                  wechatPayInfo.prepayId = bean.getItem().getPrepayid();                       //预付款ID
                  wechatPayInfo.partnerId = bean.getItem().getPartnerid();                     //商户号
                  wechatPayInfo.nonceStr = bean.getItem().getNoncestr();                       //随机字符串
                  wechatPayInfo.timeStamp = bean.getItem().getTimestamp();                     //时间戳
                  wechatPayInfo.packageValue = bean.getItem().getPackageX();                   //扩展字段
                  wechatPayInfo.sign = bean.getItem().getSign();                               //签名
                  paySdk(wechatPayInfo, PAY_TYPE.WEIXIN);
                }
              }

              // Message replies from the network layer are only shown as a toast.
              @Override public void onSuccessMsg(String msg, String json) {
                ToastUtil.showShort(msg);
              }

              @Override public void OnError(Throwable throwable) {

              }
            });
  }

  /**
   * Unlike weixinPay, it does not check a reply code: the item string is taken directly as the
   * Alipay payment parameter and passed to paySdk.
   */
  public void zhifubao(String o_paymentMethod, String o_id, String PayPassword, String url) {
    org.json.JSONObject object = new org.json.JSONObject();
    try {
      object.put("o_paymentMethod", o_paymentMethod);  //支付类型 0支付宝 1微信 2余额支付
      object.put("o_id", o_id);
      object.put("payPassword", PayPassword);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    RetrofitUtils.getInstance()
        .postRequestBodyToken(url, object.toString(), token, this,
            new NetWorkCallBak<AliPayInfoBean>() {

              @Override public void onSuccess(AliPayInfoBean bean) {
                AliPayInfo aliPayInfo = new AliPayInfo();
                aliPayInfo.payParam = bean.getItem();
                paySdk(aliPayInfo, PAY_TYPE.ALIPAY);
              }

              @Override public void onSuccessMsg(String msg, String json) {
                ToastUtil.showShort(msg);
              }

              @Override public void OnError(Throwable throwable) {

              }
            });
  }

  /**
   * Starts the SDK for the given channel. Success, failure and cancel each only log and toast;
   * none of them changes the order state or closes the screen.
   */
  public void paySdk(PayInfo payInfo, PAY_TYPE PayType) {
    PayAPI.get(this, PayType).pay(payInfo, new PayCallback() {
      @Override
      public void onComplete(PAY_TYPE type, String progress) {
        // 支付成功
        Log.e("onComplete", type + "->" + progress);
        Toast.makeText(OrderProgressActivity.this, "支付成功", Toast.LENGTH_LONG).show();
      }

      @Override
      public void onFail(PAY_TYPE type, String error) {
        // 支付失败
        Log.e("onFail", type + "->" + error);
        Toast.makeText(OrderProgressActivity.this, "支付失败", Toast.LENGTH_LONG).show();
      }

      @Override
      public void onCancel(PAY_TYPE type) {
        // 支付取消
        Log.e("onCancel", type + "->Cancel");
        Toast.makeText(OrderProgressActivity.this, "支付取消", Toast.LENGTH_LONG).show();
      }
    });
  }

  /**
   * Balance payment: the password typed in PayFragment goes with channel "2". Code 1 shows the
   * server message and finishes the activity. A message reply with code "3" opens the
   * update-password screen before the message toast is shown.
   */
  public void balance(String o_paymentMethod, String o_id, String PayPassword, String url) {
    org.json.JSONObject object = new org.json.JSONObject();
    try {
      object.put("o_paymentMethod", o_paymentMethod);  //支付类型 0支付宝 1微信 2余额支付
      object.put("o_id", o_id);
      object.put("payPassword", PayPassword);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RetrofitUtils.getInstance()
        .postRequestBodyToken(url,

            object.toString(), token, this, new NetWorkCallBak<AliPayInfoBean>() {

              @Override public void onSuccess(AliPayInfoBean bean) {
                if (String.valueOf(bean.getCode()).equals("1")) {
                  ToastUtil.showShort(bean.getMessage());

                  finish();
                }
              }

              @Override public void onSuccessMsg(String msg, String json) {
                if (JSONObject.parseObject(json).getString("code").equals("3")) {
                  startActivity(BaseIntent.getUpdatePasswordActivity(OrderProgressActivity.this));
                }
                ToastUtil.showShort(msg);
              }

              @Override public void OnError(Throwable throwable) {

              }
            });
  }

  /**
   * Sends only o_id in the cancel request. A code "1" reply either finishes the screen, when there
   * is no fee, or opens a sheet to pay the cancellation fee.
   */
  public void cancel_order(String o_id, String o_orderStatus) {
    Log.v("xue", "===============" + o_id);
    org.json.JSONObject object = new org.json.JSONObject();
    try {
      object.put("o_id", o_id);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RetrofitUtils.getInstance()
        .postRequestBodyToken(URLConstant.passengersCancelOrder, object.toString(), token, this,
            new NetWorkCallBak<PassengersCancelOrderBean>() {

              @Override public void onSuccess(PassengersCancelOrderBean bean) {
                if (bean.getCode().equals("1")) {
                  String o_cancellationFee = bean.getItem().getO_cancellationFee();
                  // Only the exact text "0.0" counts as no fee; any other value, e.g. "5.0", opens
                  // the payment sheet for that amount.
                  if (o_cancellationFee.equals("0.0")) {
                    ToastUtil.showShort(bean.getMessage());
                    finish();
                  } else {
                    // Switches the target to the cancellation fee and puts the fee into
                    // o_amountReceivable, so the sheet, the password dialog and onInputFinish all
                    // act on the fee.
                    payTarget = "2";
                    o_amountReceivable = o_cancellationFee;
                    View item_view = View.inflate(OrderProgressActivity.this,
                        R.layout.item_layout_pay, null);
                    TextView text_alipay = item_view.findViewById(R.id.text_alipay);
                    TextView text_wechat = item_view.findViewById(R.id.text_wechat);
                    TextView text_balance = item_view.findViewById(R.id.text_balance);
                    ImageView image_cancle_pay = item_view.findViewById(R.id.image_cancle_pay);
                    TextView show_many_text = item_view.findViewById(R.id.show_many_text);
                    show_many_text.setText("￥" + o_amountReceivable);
                    RelativeLayout re_alipay_pay = item_view.findViewById(R.id.re_alipay_pay);
                    ImageView alipay_image = item_view.findViewById(R.id.alipay_image);
                    ImageView wechat_image = item_view.findViewById(R.id.wechat_image);
                    RelativeLayout re_wechat_pay = item_view.findViewById(R.id.re_wechat_pay);
                    ImageView balance_image = item_view.findViewById(R.id.balance_image);
                    RelativeLayout re_balance_play = item_view.findViewById(R.id.re_balance_play);
                    RelativeLayout re_order_pay = item_view.findViewById(R.id.re_order_pay);
                    re_order_pay.setOnClickListener(new View.OnClickListener() {
                      @Override public void onClick(View view) {
                        if (isPay == 0) {
                          // Same channel logic as the trip sheet, but Alipay and WeChat post to
                          // URLConstant.offOrderUserpay.
                          zhifubao("0", o_id, "", URLConstant.offOrderUserpay);
                        } else if (isPay == 1) {
                          weixinPay("1", o_id, "", URLConstant.offOrderUserpay);
                        } else {
                          Bundle bundle = new Bundle();
                          bundle.putString("extra_content",
                              "提现：¥ " + o_amountReceivable);
                          //弹出支付密码
                          PayFragment fragment = new PayFragment();
                          fragment.setArguments(bundle);
                          fragment.setPaySuccessCallBack(OrderProgressActivity.this);
                          fragment.show(getSupportFragmentManager(), "Pay");
                        }
                      }
                    });

                    BuildBean buildBean_cut =
                        DialogUIUtils.showCustomBottomAlert(OrderProgressActivity.this,
                            item_view);
                    buildBean_cut.show();
                    Dialog dialog = buildBean_cut.dialog;
                    image_cancle_pay.setOnClickListener(new View.OnClickListener() {
                      @Override public void onClick(View view) {
                        dialog.cancel();
                      }
                    });
                    re_alipay_pay.setOnClickListener(new View.OnClickListener() {
                      @Override public void onClick(View view) {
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
                      @Override public void onClick(View view) {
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
                      @Override public void onClick(View view) {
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
                }
              }

              @Override public void onSuccessMsg(String msg, String json) {
                ToastUtil.showShort(msg);
              }

              @Override public void OnError(Throwable throwable) {

              }
            });
  }

  /**
   * "1" sends a balance payment to the trip endpoint and any other value to the cancellation-fee
   * endpoint. onViewClicked sets it to "1" and cancel_order sets it to "2" before opening their
   * sheets.
   */
  String payTarget = "1";

  /**
   * Called by PayFragment with the typed password. Always pays by balance (channel "2"), choosing
   * the endpoint from the payTarget set by whichever sheet was opened last.
   */
  @Override public void onInputFinish(String password) {
    if (payTarget.equals("1")) {
      balance("2", o_id, password, URLConstant.Orderpay);
    } else {
      balance("2", o_id, password, URLConstant.offOrderUserpay);
    }
  }
}
