/*
 * Runs the passenger's home map screen. On start it reads the stored token and user id, swaps in a
 * fresh shared websocket manager, gets a device location fix through AMap, and asks the server for
 * an ad and for any ongoing order. The start and destination come from one of two places: a picker
 * activity (request codes 1001 and 1002, result code 1003) or the saved-address sheet built by
 * commonAddress. Once both points exist, markers are added and a driving route search runs; its
 * callback draws the path and fetches an estimated price. The order button checks login, both
 * points, the price and, for reservations, the time picked in the three-column picker, before
 * passengerOrders posts the order and opens the progress screen. The side drawer opens only from
 * the back icon, which also loads the profile into the drawer header.
 */
package com.almenex.usercost;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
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
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.almenex.usercost.app.BaseApp;
import com.almenex.usercost.app.URLConstant;
import com.almenex.usercost.base.BaseActivtiy;
import com.almenex.usercost.base.BaseIntent;
import com.almenex.usercost.network.NetWorkCallBak;
import com.almenex.usercost.network.RetrofitUtils;
import com.almenex.usercost.push.JPushUtils;
import com.almenex.usercost.socket.WsManager;
import com.almenex.usercost.ui.bean.AddressFindAll;
import com.almenex.usercost.ui.bean.AdvertisementInquiryBean;
import com.almenex.usercost.ui.bean.EstimatedPriceQueryBean;
import com.almenex.usercost.ui.bean.PassengerOrderBean;
import com.almenex.usercost.ui.bean.PassengerOrdersBean;
import com.almenex.usercost.ui.bean.PersonalInfoInquiryBean;
import com.almenex.usercost.utils.DataConversionUtils;
import com.almenex.usercost.utils.GpsUtil;
import com.almenex.usercost.utils.SPUtils;
import com.almenex.usercost.utils.ScreenUtil;
import com.almenex.usercost.utils.ToastUtil;
import com.almenex.usercost.utils.map.AMapUtil;
import com.almenex.usercost.utils.map.DrivingRouteOverlay;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the drawer's item listener and as the AMap route search listener, though only the
 * driving callback does any work. Butterknife binds the annotated views and the shared click
 * handler, and initialization then runs the setup steps in a fixed order.
 */
public class HomeMainActivity extends BaseActivtiy implements NavigationView.OnNavigationItemSelectedListener, RouteSearch.OnRouteSearchListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    //高德地图
    @BindView(R.id.map)
    MapView mMapView;
    /**
     * Taken from mMapView in initDatas, so it is null before then. moveMapCamera checks for that,
     * while refleshLocationMark and the route code assume it is already set.
     */
    private AMap mAMap;
    private UiSettings mUiSettings;

    /**
     * Created on the first successful fix by refleshLocationMark and moved on later fixes.
     * onDriveRouteSearched sets it to null after clearing the map, so the next fix draws a new
     * marker.
     */
    private Marker mLocationGpsMarker;
    //定位
    @BindView(R.id.iv_center_location)
    ImageView iv_center_location;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    private TextView tv_nav_user;
    private TextView iv_head_phone;
    private ImageView iv_nav_logo;
    @BindView(R.id.re_address)
    RelativeLayout re_address;
    @BindView(R.id.bt_order_now)
    Button bt_order_now;
    @BindView(R.id.lin_reservation)
    LinearLayout linReservation;
    @BindView(R.id.text_lin_btver)
    TextView textLinBtver;
    @BindView(R.id.text_lin_btuser)
    TextView textLinBtuser;
    @BindView(R.id.expected_price)
    TextView expected_price;
    @BindView(R.id.lin_drive)
    LinearLayout linDrive;
    @BindView(R.id.lin_appointment)
    LinearLayout lin_appointment;
    @BindView(R.id.select_appointment)
    TextView select_appointment;
    @BindView(R.id.view_lin_appointment)
    View view_lin_appointment;
    @BindView(R.id.image_news)
    ImageView imageNews;
    @BindView(R.id.star_text_poiont)
    TextView star_text_poiont;
    @BindView(R.id.star_text_poiont_details)
    TextView star_text_poiont_details;
    @BindView(R.id.stop_text_point)
    TextView stop_text_point;
    @BindView(R.id.stop_text_point_details)
    TextView stop_text_point_details;
    @BindView(R.id.lin_one)
    LinearLayout lin_one;
    @BindView(R.id.lin_three)
    LinearLayout lin_three;
    /**
     * Time of the back press that last showed the exit hint. Starting at 0 means the first press
     * always shows the hint instead of exiting.
     */
    private long mExitTime;
    /**
     * Last fix whose error code was 0. It stays null until such a fix arrives; until then
     * onDriveRouteSearched takes province and city from the start point instead.
     */
    private AMapLocation location;
    private boolean isSearchData = false;
    private AMapLocationClient locationClient = null;
    private AMapLocationListener mAMapLocationListener;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    private PoiItem userSelectPoiItem;
    /**
     * Zoom level that moveMapCamera applies every time it recenters on a fix.
     */
    private float zoom = 14f;
    private Gson gson;
    /**
     * Page counters for doSearchQuery. The first page resets the current page to 0 and each later
     * call adds one. A page above searchAllPageNum ends the call before any search, so at its
     * default of 0 only page 0 passes.
     */
    private int searchNowPageNum;
    private int searchAllPageNum;
    /**
     * Latest POI query and search object. Each doSearchQuery call replaces both, and onDestroy
     * drops the search reference.
     */
    private PoiSearch.Query mQuery;
    private PoiSearch mPoiSearch;

    //路劲规划
    private RouteSearch mRouteSearch;
    /**
     * Last drive result that had at least one path. Its first path and its start and target
     * positions feed the route overlay.
     */
    private DriveRouteResult mDriveRouteResult;
    /**
     * Route type compared in searchRouteResult; any other value builds no query.
     */
    private final int ROUTE_TYPE_DRIVE = 2;
    private Marker mMarker;
    /**
     * Route endpoints, built as (latitude, longitude). They are set by the picker result, a
     * saved-address tap or an ongoing order. Both must be non-null before markers are drawn and a
     * route is searched.
     */
    private LatLonPoint mEndPoint = null;
    private LatLonPoint mStartPoint = null;
    /**
     * Bounces the center pin up 80 pixels and back over 800 ms; it is built in initDatas.
     */
    private ObjectAnimator mTransAnimator;
    /**
     * Read through SPUtils with an empty default. An empty u_id is how the click handlers tell
     * that nobody is logged in, and the token is sent with every server request made here.
     */
    private String token;
    private String u_id;
    private Marker mSelectByListMarker;
    /**
     * Three-column picker for reservation times, built by initNoLinkOptionsPicker over the three
     * lists below. getNoLinkData must fill those lists first.
     */
    private OptionsPickerView pvNoLinkOptions;//时间选择器
    private ArrayList<String> dayOptions = new ArrayList<>();
    private ArrayList<String> hourOptions = new ArrayList<>();
    private ArrayList<String> minuteOptions = new ArrayList<>();

    /**
     * Chosen start and destination. Their titles, coordinates, province and city become the order
     * fields.
     */
    PoiItem startPoiItem = null;
    PoiItem stopPoiItem = null;
    /**
     * 0 for a real-time order and 1 for a reservation. The two mode tabs switch it, and it is sent
     * as o_orderType.
     */
    int o_orderType = 0;
    /**
     * Null until an estimated-price response arrives; the order button refuses to order while it
     * is null.
     */
    private String price = null;
    /**
     * Reservation time text built by the picker: a date text, a space, then hour and minute joined
     * by a colon. It stays null until the user confirms a time.
     */
    String select_appointmenttext = null;

    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_main_open;
    }

    @Override
    protected void initEventData() {
    }

    /**
     * Setup order matters here. Token and u_id are read first because the socket URL and every
     * request use them. initListener runs before startLocation so the client gets a non-null
     * listener. The picker lists are filled before the picker is built over them.
     */
    @Override
    protected void initialization(Bundle savedInstanceState) {
        //设置推送contex
        JPushUtils.requestPermission(this);
        token = SPUtils.getString(HomeMainActivity.this, "token", "");
        //用户id
        u_id = SPUtils.getString(HomeMainActivity.this, "u_id", "");
        // The socket URL is the base constant with u_id appended, so an empty u_id leaves just the
        // constant. The OkHttp client pings every 5 seconds and retries failed connections.
        WsManager.Builder wsManager = new WsManager.Builder(BaseApp.getAppInstance());
        wsManager.wsUrl(URLConstant.DEF_RELEASE_URL + u_id);
        wsManager.needReconnect(true);
        wsManager.client(new OkHttpClient().newBuilder()
                .pingInterval(5, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build());
        // Each initialization stops the shared URLConstant.build and replaces it with a new
        // manager; the connection starts only if this manager reports it is not connected.
        if (URLConstant.build != null) {
            URLConstant.build.stopConnect();
        }
        URLConstant.build = wsManager.build();
        if (!URLConstant.build.isWsConnected()) {
            URLConstant.build.startConnect();
        }
        // Locking the drawer closed stops swipe gestures from opening it, so the back icon's
        // openDrawer call is the way in.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView.setNavigationItemSelectedListener(this);
        // Header views are looked up once here and filled later by personalInfoInquiry each time
        // the drawer opens.
        View headerLayout = navigationView.inflateHeaderView(R.layout.nav_header_main);
        iv_nav_logo = headerLayout.findViewById(R.id.iv_nav_logo);
        tv_nav_user = headerLayout.findViewById(R.id.tv_nav_user);
        iv_head_phone = headerLayout.findViewById(R.id.iv_head_phone);
        gson = new Gson();
        initDatas(savedInstanceState);
        initListener();
        startLocation();
        getNoLinkData();
        initNoLinkOptionsPicker();
        // Both requests fire at startup. If the second finds an ongoing order, it sends the user
        // straight to the progress screen.
        advertisementInquiry(u_id);
        passengerOngoingOrders(u_id);
        // When GPS is off, a dialog offers to open the system location settings with request code
        // 887; cancelling just closes the dialog.
        boolean gpsOpen = GpsUtil.isOpen(this);
        Log.v("oPen", "====================" + gpsOpen);
        if (!gpsOpen) {
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("请打开GPS").setMessage("开启定位").
                    setNegativeButton("取消", null).setPositiveButton("打开", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 887); // 设置完成后返回到原来的界面
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Fills the picker columns. The day column holds three labels that onOptionsSelect maps to day
     * offsets 0, 1 and 2. The lists are only ever appended to, so this must run once per activity
     * or entries would repeat.
     */
    private void getNoLinkData() {
        //--------不联动的数据--------
        dayOptions.add("今天");
        dayOptions.add("明天");
        dayOptions.add("后天");
        // 24 entries, "0点" through "23点". The minute column has 6 entries, "0分" through "50分" in
        // steps of 10.
        for (int i = 0; i < 24; i++) {
            hourOptions.add(i + "点");
        }
        minuteOptions.add("0分");
        minuteOptions.add("10分");
        minuteOptions.add("20分");
        minuteOptions.add("30分");
        minuteOptions.add("40分");
        minuteOptions.add("50分");
    }

    /**
     * Each drawer item opens its own screen, except customer service and logout, which show
     * confirmation dialogs first. Returning true marks every item as handled, and the drawer is
     * not closed here.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // 处理视图名称的选择
        int id = item.getItemId();
        if (id == R.id.nav_order) {
            //我的订单
            startActivity(BaseIntent.getMyOrderActivity(this));
        } else if (id == R.id.nav_wallet) {
            //我的钱包
            startActivity(BaseIntent.getMineWalletActivity(this));
        } else if (id == R.id.nav_username) {
            //我的账号
            startActivity(BaseIntent.getMine_AccountActivity(this));
        } else if (id == R.id.nav_price) {
            //服务计价
            startActivity(BaseIntent.getService_PricingActivity(this));
        } else if (id == R.id.nav_insurance) {
            //服务规则
            startActivity(BaseIntent.getService_RulesActivity(this));
        } else if (id == R.id.nav_specification) {
            //隐私政策
            startActivity(BaseIntent.getPrivacy_PolicyActivity(this));
        } else if (id == R.id.nav_feedback) {
            //我要反馈
            startActivity(BaseIntent.getOpinionActivity(this));
        } else if (id == R.id.nav_complaint) {
            //联系客服
            View viewcustom = View.inflate(this, R.layout.item_complaint_layout, null);
            // Customer service dialog: the number is written into the shared confirm layout, and
            // the buttons are relabelled for dialling and cancelling.
            TextView show_text = viewcustom.findViewById(R.id.show_text);
            show_text.setText("010-55550123");
            TextView bt_yes = viewcustom.findViewById(R.id.bt_yes);
            bt_yes.setText("拨打");
            TextView bt_no = viewcustom.findViewById(R.id.bt_no);
            bt_no.setText("取消");
            BuildBean custom = DialogUIUtils.showCustomAlert(this, viewcustom);
            custom.show();
            AlertDialog alertDialog = custom.alertDialog;
            // An empty BitmapDrawable replaces the dialog window's default background, so only the
            // inflated layout's own background shows.
            alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            bt_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read back from show_text. ACTION_DIAL opens the dialer with it
                    // filled in rather than placing the call, and FLAG_ACTIVITY_NEW_TASK starts
                    // the dialer in its own task.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + show_text.getText().toString()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            bt_no.setOnClickListener(view -> alertDialog.cancel());
        } else if (id == R.id.nav_drop) {
            //退出
            View viewcustom = View.inflate(this, R.layout.item_complaint_layout, null);
            TextView show_text = viewcustom.findViewById(R.id.show_text);
            TextView bt_yes = viewcustom.findViewById(R.id.bt_yes);
            TextView bt_no = viewcustom.findViewById(R.id.bt_no);
            ScreenUtil.setTouchDelegate(bt_no, 100);
            ScreenUtil.setTouchDelegate(bt_yes, 100);
            BuildBean custom = DialogUIUtils.showCustomAlert(this, viewcustom);
            custom.show();
            AlertDialog alertDialog = custom.alertDialog;
            alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            bt_no.setOnClickListener(view -> alertDialog.cancel());
            bt_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //解除极光绑定
                    JPushUtils.unBindAlias();
                    // The stored preferences that token and u_id came from are cleared. This
                    // happens after the push alias is unbound and before every activity closes and
                    // the login screen opens, so login starts with nothing saved.
                    SPUtils.clear(HomeMainActivity.this);
                    ((BaseApp) getApplication()).removeALLActivity_();
                    startActivity(BaseIntent.getLoginActivity(HomeMainActivity.this));
                }
            });
        }
        return true;
    }

    //全局监听onviewClick //@OnClick
    @OnClick({R.id.re_address, R.id.iv_back, R.id.bt_order_now, R.id.iv_location, R.id.re_address_one, R.id.lin_appointment, R.id.lin_drive, R.id.image_news, R.id.lin_reservation, R.id.lin_one, R.id.lin_three})
    public void onViewClicked(View view) {
        // Every bound view shares this handler, which branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.iv_back:
                // Opening the drawer fetches the profile from the server each time. Without a user
                // id the login screen opens instead, though the drawer has already opened.
                if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                    drawer_layout.closeDrawer(GravityCompat.START);
                } else {
                    drawer_layout.openDrawer(GravityCompat.START);
                    if (!u_id.isEmpty()) {
                        personalInfoInquiry(u_id);
                    } else {
                        startActivity(BaseIntent.getLoginActivity(HomeMainActivity.this));
                    }
                }
                break;
            case R.id.image_news://消息
                startActivity(BaseIntent.getNewsActivity(HomeMainActivity.this));
                break;
            // Both address rows open the same saved-address sheet. The type string decides whether
            // a tap there sets the destination ("2") or the start ("1").
            case R.id.re_address://常用地址  目的地
                commonAddress(u_id, "2");
                break;
            case R.id.re_address_one://常用地址  出发地
                commonAddress(u_id, "1");
                break;
            case R.id.lin_drive://实时订单
                // Real-time mode hides the reservation time row and moves the tab highlight. Any
                // earlier reservation time is kept but not sent while the type is 0.
                o_orderType = 0;
                view_lin_appointment.setVisibility(View.GONE);
                lin_appointment.setVisibility(View.GONE);
                linDrive.setBackgroundResource(R.drawable.bt_shape_blacktransparent);
                textLinBtver.setTextColor(Color.parseColor("#ffffff"));

                linReservation.setBackgroundResource(0);
                textLinBtuser.setTextColor(Color.parseColor("#000000"));

                break;
            case R.id.lin_reservation://预约订单
                // Reservation mode shows the time row, whose click opens the picker, and
                // highlights this tab instead.
                o_orderType = 1;
                view_lin_appointment.setVisibility(View.VISIBLE);
                lin_appointment.setVisibility(View.VISIBLE);
                linReservation.setBackgroundResource(R.drawable.bt_shape_blacktransparent);
                textLinBtuser.setTextColor(Color.parseColor("#ffffff"));

                linDrive.setBackgroundResource(0);
                textLinBtver.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.lin_one:
                // Opens the place picker. Request codes 1001 and 1002 tell onActivityResult
                // whether the returned point is the start or the destination.
                startActivityForResult(BaseIntent.getMainActivity(HomeMainActivity.this), 1001);
                break;
            case R.id.lin_three:
                startActivityForResult(BaseIntent.getMainActivity(HomeMainActivity.this), 1002);
                break;

            case R.id.bt_order_now:
                // Checks run in this order: login, start, destination, price, then (reservations
                // only) time; the first missing item shows its toast. A real-time order sends an
                // empty appointment time. Province and city come from the start point in both
                // modes.
                if (!u_id.isEmpty()) {
                    if (o_orderType == 0) {//实时订单
                        if (startPoiItem != null) {
                            if (stopPoiItem != null) {
                                if (price != null) {
                                    passengerOrders(u_id, price, "",
                                            startPoiItem.getTitle(), startPoiItem.getLatLonPoint().getLongitude(), startPoiItem.getLatLonPoint().getLatitude(), stopPoiItem.getTitle(),
                                            stopPoiItem.getLatLonPoint().getLongitude(), stopPoiItem.getLatLonPoint().getLatitude(), o_orderType, startPoiItem.getProvinceName(), startPoiItem.getCityName());
                                } else {
                                    ToastUtil.showShort("预计价格不能为null");
                                }
                            } else {
                                ToastUtil.showShort("请选择目的地");
                            }
                        } else {
                            ToastUtil.showShort("请选择出发地");
                        }
                    } else {//预约订单
                        if (startPoiItem != null) {
                            if (stopPoiItem != null) {
                                if (price != null) {
                                    if (select_appointmenttext != null) {
                                        passengerOrders(u_id, price, select_appointmenttext,
                                                startPoiItem.getTitle(), startPoiItem.getLatLonPoint().getLongitude(), startPoiItem.getLatLonPoint().getLatitude(), stopPoiItem.getTitle(),
                                                stopPoiItem.getLatLonPoint().getLongitude(), stopPoiItem.getLatLonPoint().getLatitude(), o_orderType, startPoiItem.getProvinceName(), startPoiItem.getCityName());
                                    } else {
                                        ToastUtil.showShort("请选择预约时间");
                                    }
                                } else {
                                    ToastUtil.showShort("预计价格不能为null");
                                }
                            } else {
                                ToastUtil.showShort("请选择目的地");
                            }
                        } else {
                            ToastUtil.showShort("请选择出发地");
                        }
                    }
                } else {
                    startActivity(BaseIntent.getLoginActivity(HomeMainActivity.this));
                }
                break;
            case R.id.iv_location:
                // Requests a fresh fix; on success the map recenters and the location marker moves
                // there.
                startLocation();
                break;
            case R.id.lin_appointment:
                // Shows the reservation picker; only its submit button changes the chosen time.
                pvNoLinkOptions.show();
                break;
        }
    }

    /**
     * mMapView.onCreate must receive the saved state before getMap is used. Zoom buttons and the
     * built-in my-location button are hidden and the scale bar is shown. The SDK's own location
     * layer is off because refleshLocationMark draws the location marker itself.
     */
    private void initDatas(Bundle savedInstanceState) {
        iv_center_location.setVisibility(View.VISIBLE);
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        mAMap.setMyLocationEnabled(false);

        //路径规划
        mRouteSearch = new RouteSearch(this);
        // Route results come back to this activity's onDriveRouteSearched.
        mRouteSearch.setRouteSearchListener(this);
        mTransAnimator = ObjectAnimator.ofFloat(iv_center_location, "translationY",
                0f, -80f, 0f);
        mTransAnimator.setDuration(800);
    }

    public void initListener() {
        // Stops the client on the first callback, success or error, so each startLocation yields
        // one handled fix even though the options ask for continuous updates. Error code 0 means
        // success. Any other code gets a toast and a log line. Exceptions thrown while handling
        // are printed and dropped.
        mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    try {
                        stopLocation();
                        if (amapLocation.getErrorCode() == 0) {
                            location = amapLocation;
                            doWhenLocationSucess();
                        } else {
                            showToastWithErrorInfo(amapLocation.getErrorCode());
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Adds new start and end markers from mStartPoint and mEndPoint on each call rather than
     * moving old ones. Both points must therefore be non-null, as every caller checks first.
     */
    private void setfromandtoMarker() {
        mAMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.starting_point)));
        mAMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end_point)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only returns that carry data are handled, and a point is taken only with result code
        // 1003. Example: picking a start (1001) with no destination yet updates only the start
        // texts. Picking a destination (1002) next makes both points non-null, so markers are
        // added and a drive search runs with mode 0.
        if (data != null) {
            PoiItem poiItem = data.getParcelableExtra("poiItem");
            if (requestCode == 1001 && resultCode == 1003) {
                startPoiItem = poiItem;
                mStartPoint = new LatLonPoint(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                //设置当前地址
                star_text_poiont.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                star_text_poiont.setText(poiItem.getTitle());
                star_text_poiont_details.setVisibility(View.VISIBLE);
                star_text_poiont_details.setText(poiItem.getSnippet());
            }
            if (requestCode == 1002 && resultCode == 1003) {
                stopPoiItem = poiItem;
                mEndPoint = new LatLonPoint(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                stop_text_point.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                stop_text_point.setText(poiItem.getTitle());
                stop_text_point_details.setVisibility(View.VISIBLE);
                stop_text_point_details.setText(poiItem.getSnippet());
            }
            // Runs after any return with data, so the route is searched again whenever both points
            // are set, even if this return changed neither.
            if (mEndPoint != null && mStartPoint != null) {
                setfromandtoMarker();
                searchRouteResult(ROUTE_TYPE_DRIVE, 0);
            }
        }
    }

    private void initLocation() {
        // Creates the client once, with the application context, and attaches the listener built
        // by initListener. Later calls reuse that client.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this.getApplicationContext());
            locationClient.setLocationOption(getDefaultOption());
            locationClient.setLocationListener(mAMapLocationListener);
        }
    }

    public void startLocation() {
        // Creates the client on first use, so the location button can call this before any fix has
        // arrived.
        initLocation();
        // Every start sets the getDefaultOption settings again.
        locationClient.setLocationOption(getDefaultOption());
        locationClient.startLocation();
    }

    /**
     * Does nothing before the client exists. Otherwise it stops updates but keeps the client for a
     * later startLocation.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }


    /**
     * Builds the option set: high-accuracy mode without GPS priority, a 30000 ms network timeout,
     * a 2000 ms interval in continuous mode, address details in each fix, Wi-Fi scanning on and
     * mock locations accepted.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(2000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // setLocationProtocol is static, so the HTTP choice applies to every location client in
        // the process, not just to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setMockEnable(true);
        return mOption;
    }

    /**
     * Converts the fix to a PoiItem, starts a nearby POI search in the fix's city, recenters the
     * camera, then places or moves the location marker.
     */
    private void doWhenLocationSucess() {
        isSearchData = false;
        userSelectPoiItem = DataConversionUtils.changeToPoiItem(location);
        doSearchQuery(true, "", location.getCity(),
                new LatLonPoint(location.getLatitude(), location.getLongitude()));
        moveMapCamera(location.getLatitude(), location.getLongitude());
        refleshLocationMark(location.getLatitude(), location.getLongitude());
    }

    protected void doSearchQuery(boolean isFirstPage, String key, String city, LatLonPoint point) {
        // Each call builds a new query with the given keyword, no type filter and the city,
        // returning 30 results per page. The empty keyword passed by doWhenLocationSucess searches
        // all POIs near the point.
        mQuery = new PoiSearch.Query(key, "", city);
        mQuery.setPageSize(30);
        if (isFirstPage) {
            searchNowPageNum = 0;
        } else {
            searchNowPageNum++;
        }
        if (searchNowPageNum > searchAllPageNum) {
            return;
        }
        mQuery.setPageNum(searchNowPageNum);
        mPoiSearch = new PoiSearch(this, mQuery);
        //位置设定 不传就是全图范围搜索
        if (point != null) {
            // Limits results to a 10 * 1000 = 10000 metre circle around the point, with the true
            // flag asking for distance order.
            mPoiSearch.setBound(new PoiSearch.SearchBound(point, 10 * 1000, true));
        }
        // Runs asynchronously; results arrive through the search object's listener, not as a
        // return value.
        mPoiSearch.searchPOIAsyn();
    }

    private void moveMapCamera(double lat, double lng) {
        // Animates to the point at the zoom field's level (14), so each fix also resets any zoom
        // the user chose.
        if (mAMap != null) {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat,
                    lng), zoom);
            mAMap.animateCamera(update);
        }
    }

    private void refleshLocationMark(double lat, double lng) {
        // Draws the marker once and afterwards only moves it, so repeated fixes never stack
        // location markers. After a map clear the field is null and a new marker is drawn.
        if (mLocationGpsMarker == null) {
            mLocationGpsMarker = mAMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.location_blue)))
                    .draggable(true));
        }
        mLocationGpsMarker.setPosition(new LatLng(lat, lng));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer shut does it go to the two-press
        // exit.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            exit();
        }
    }

    private void showToastWithErrorInfo(int error) {
        // Starts with a generic text that holds the code, then replaces it for the five known
        // codes 4, 7, 12, 18 and 19. Any other code keeps the generic text.
        String err = "定位错误码：" + error;
        switch (error) {
            case 7:
                err = "请仔细检查key绑定的sha1值与apk签名sha1值是否对应。";
                break;
            case 18:
                err = "建议手机关闭飞行模式，并打开WIFI开关";
                break;
            case 19:
                err = "建议手机插上sim卡，打开WIFI开关";
                break;
            case 12:
                err = "请在设备的设置中开启app的定位权限。";
                break;
            case 4:
                err = "请检查设备网络是否通畅，检查通过接口设置的网络访问超时时间，建议采用默认的30秒。";
                break;
            default:
                break;
        }
        Toast.makeText(getApplicationContext(), err, Toast.LENGTH_LONG).show();
    }

    private void exit() {
        // Two back presses within 2000 ms exit. Example: a press at 10000 ms shows the hint and
        // stores 10000. A press at 11500 ms gives 1500, not above 2000, so it exits; a press at
        // 12500 ms would give 2500 and only show the hint again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(HomeMainActivity.this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            ((BaseApp) getApplication()).removeALLActivity_();
            //回到home
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // After the tracked activities are closed, the home screen is brought forward and then
            // the process is killed.
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onDestroy() {
        // Location updates stop before the client is destroyed further down. The map view is
        // destroyed here because initDatas created it for this activity.
        stopLocation();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mPoiSearch != null) {
            mPoiSearch = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
        }
        // Last, as it unbinds mMapView.
        super.onDestroy();
    }


    /*****************
     *
     * 以下为路径规划
     */

    public void searchRouteResult(int routeType, int mode) {
        // Needs both endpoints. A missing start shows a still-locating toast and a missing
        // destination shows another toast; neither case searches.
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
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            // Every caller passes mode 0. No waypoints and no avoid areas are given, and the
            // avoid-road string is empty.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * Only driving searches are issued, so the bus, ride and walk callbacks stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Handles the async drive result, where 1000 is the success code. On success it keeps the
     * result, draws only the first path with traffic colours and without node icons, fits the
     * camera to it, and asks for a price for the province and city.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Removes every overlay from the map, including the start and end markers that
        // setfromandtoMarker added just before the search, and the location marker, which the next
        // fix adds again.
        mAMap.clear();// 清理地图上的所有覆盖物
        mLocationGpsMarker = null;

        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first returned path is drawn and described in the price label.
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            mContext, mAMap, drivePath, mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    // zoomToSpan moves the camera to fit the drawn path, replacing the recentering
                    // done on the last fix.
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // Duration and distance are cast to int before AMapUtil formats them, and the
                    // two friendly texts are joined as time followed by length in parentheses.
                    String des = AMapUtil.getFriendlyTime((int) drivePath.getDuration()) + "("
                            + AMapUtil.getFriendlyLength((int) drivePath.getDistance()) + ")";
                    // Province and city come from the last successful device location, or from the
                    // chosen start point while there is none. des only feeds the price label and is
                    // never sent to the server.
                    estimatedPriceQuery(location != null ? location.getProvince() : startPoiItem.getProvinceName(),
                            location != null ? location.getCity() : startPoiItem.getCityName(), des);
                } else {
                    ToastUtil.showShort("对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtil.showShort("对不起，没有搜索到相关数据");
            }
        } else {
            // Any other code is shown as its bare number.
            ToastUtil.showShort("" + errorCode);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * 不联动的多级选项
     */
    private void initNoLinkOptionsPicker() {// 条件选择器初始化
        // Builds the picker. Its selection callback turns the three wheel indices into the
        // reservation time text, and the custom layout supplies its own cancel and submit buttons.
        // Five rows of each wheel are visible.
        pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String day = dayOptions.get(options1);
                String hour = hourOptions.get(option2);
                String minute = minuteOptions.get(options3);
                String times = "";
                // The day label picks an offset of 0, 1 or 2 days from now; the three branches
                // differ only in that offset.
                if (day.equals("今天")) {//i=0；
                    Date dateAfter = ScreenUtil.getDateAfter(new Date(), 0);
                    // Drops the trailing unit character; for example "明天", "9点", "30分" gives
                    // tomorrow's date plus " 9:30". Hours are not zero-padded.
                    String substring = hour.substring(0, hour.length() - 1);//点
                    String substring1 = minute.substring(0, minute.length() - 1);
                    times = ScreenUtil.DateToString(dateAfter) + " " + substring + ":" + substring1;
                } else if (day.equals("明天")) {//i=1
                    Date dateAfter = ScreenUtil.getDateAfter(new Date(), 1);
                    String substring = hour.substring(0, hour.length() - 1);//点
                    String substring1 = minute.substring(0, minute.length() - 1);
                    times = ScreenUtil.DateToString(dateAfter) + " " + substring + ":" + substring1;
                } else {//i=2
                    Date dateAfter = ScreenUtil.getDateAfter(new Date(), 2);
                    String substring = hour.substring(0, hour.length() - 1);//点
                    String substring1 = minute.substring(0, minute.length() - 1);
                    times = ScreenUtil.DateToString(dateAfter) + " " + substring + ":" + substring1;
                }
                // The text goes both to the label and to select_appointmenttext, which the order
                // button sends for reservations.
                select_appointment.setText(times);
                select_appointmenttext = times;
                Log.v("onOptionsSelect", "==============" + times);
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Cancel only dismisses, so any earlier time stays in place.
                        final Button btnCancel = v.findViewById(R.id.btnCancel);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvNoLinkOptions.dismiss();
                            }
                        });
                        final Button btnSubmit = v.findViewById(R.id.btnSubmit);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current wheel positions to
                                // onOptionsSelect before the picker closes.
                                pvNoLinkOptions.returnData();
                                pvNoLinkOptions.dismiss();
                            }
                        });
                    }
                })
                .setItemVisibleCount(5)
                .build();
        // The lists are passed as independent columns, so any hour and minute can pair with any
        // day. The default selection is indices 0, 1 and 1: "今天", "1点" and "10分".
        pvNoLinkOptions.setNPicker(dayOptions, hourOptions, minuteOptions);
        //设置默认选中的三级项目
        pvNoLinkOptions.setSelectOptions(0, 1, 1);
    }

    public void advertisementInquiry(String u_id) {
        // Sends only u_id, along with the token. A JSONException from put is printed and the
        // request still goes out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Any successful response opens the ad dialog without reading the result's fields. Tapping
        // the image closes it, and errors are ignored.
        RetrofitUtils
                .getInstance()
                .postRequestBodyToken(URLConstant.advertisementInquiry, jsonObject.toString(), this, token, new NetWorkCallBak<AdvertisementInquiryBean>() {
                    @Override
                    public void OnError(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(AdvertisementInquiryBean result) {
                        View viewcustom = View.inflate(HomeMainActivity.this, R.layout.item_adver_layout, null);
                        BuildBean custom = DialogUIUtils.showCustomAlert(HomeMainActivity.this, viewcustom);
                        custom.show();
                        AlertDialog alertDialog = custom.alertDialog;
                        alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                        ImageView re_bg = viewcustom.findViewById(R.id.re_bg);
                        re_bg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.cancel();
                            }
                        });
                    }

                    @Override
                    public void onSuccessMsg(String msg, String content) {
                    }
                });
    }

    public void estimatedPriceQuery(String pri_province, String pri_city, String des) {
        // Only province and city are sent. The route description stays local and is appended to
        // the price label.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pri_province", pri_province);   //省
            jsonObject.put("pri_city", pri_city);   //市

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitUtils
                .getInstance()
                .postRequestBodyToken(URLConstant.estimatedPriceQuery, jsonObject.toString(), this, token, new NetWorkCallBak<EstimatedPriceQueryBean>() {
                    @Override
                    public void OnError(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(EstimatedPriceQueryBean result) {
                        // Storing price is what unlocks the order button, and the center pin is
                        // hidden once a price shows. Example: price "35" gives a label starting
                        // "预计价格35元" followed by the route description.
                        price = result.getItem().getPrice();
                        expected_price.setText("预计价格" + price + "元" + des);
                        iv_center_location.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccessMsg(String msg, String content) {


                    }
                });
    }

    public void passengerOrders(String u_id, String o_estimatedPrice, String o_appointmentTime, String o_placeOfDeparture, double o_placeOfDepartureLongitude, double o_placeOfDepartureLatitude, String o_destination,
                                double o_destinationLongitude, double o_destinationLatitude, int o_orderType, String province, String city) {
        // Coordinates go out as strings built by String.valueOf. o_orderType goes as a number, and
        // o_pushMethod is fixed at "0".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("o_estimatedPrice", o_estimatedPrice);
            jsonObject.put("o_appointmentTime", o_appointmentTime);//预约时间
            jsonObject.put("o_placeOfDeparture", o_placeOfDeparture);//出发地
            jsonObject.put("o_placeOfDepartureLongitude", String.valueOf(o_placeOfDepartureLongitude));//出发地经度
            jsonObject.put("o_placeOfDepartureLatitude", String.valueOf(o_placeOfDepartureLatitude));//出发地纬度
            jsonObject.put("o_destination", o_destination);//目的地
            jsonObject.put("o_destinationLongitude", String.valueOf(o_destinationLongitude));//目的地经度
            jsonObject.put("o_destinationLatitude", String.valueOf(o_destinationLatitude));//目的地纬度
            jsonObject.put("o_orderType", o_orderType);//(0实时。1预约)
            jsonObject.put("pri_province", province);//省
            jsonObject.put("pri_city", city);//市
            jsonObject.put("o_pushMethod", "0");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitUtils
                .getInstance()
                .postRequestBodyToken(URLConstant.passengerOrders, jsonObject.toString(), this, token, new NetWorkCallBak<PassengerOrderBean>() {
                    @Override
                    public void OnError(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(PassengerOrderBean result) {
                        // Only code "1" counts as placed, and it opens the progress screen with
                        // the order id, status and both endpoints. onSuccessMsg shows the server's
                        // message.
                        if (result.getCode().equals("1")) {
                            startActivity(BaseIntent.getOrderProgressActivity(HomeMainActivity.this, result.getItem().getO_id() + "",
                                    result.getItem().getO_orderStatus() + "", mEndPoint, mStartPoint));
                            ToastUtil.showShort("下单成功");
                        }

                    }

                    @Override
                    public void onSuccessMsg(String msg, String content) {
                        ToastUtil.showShort(msg);
                    }
                });
    }

    public void passengerOngoingOrders(String u_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitUtils
                .getInstance()
                .postRequestBodyToken(URLConstant.passengerOngoingOrders, jsonObject.toString(), this, token, new NetWorkCallBak<PassengerOrdersBean>() {
                    @Override
                    public void OnError(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(PassengerOrdersBean result) {
                        // When the server reports an ongoing order with code "1", its coordinate
                        // strings are parsed into both endpoint fields, replacing any chosen on
                        // this screen. The progress screen then opens, also receiving the amount
                        // receivable.
                        if (result.getCode().equals("1")) {
                            mEndPoint = new LatLonPoint(Double.parseDouble(result.getItem().getO_destinationLatitude()), Double.parseDouble(result.getItem().getO_destinationLongitude()));
                            mStartPoint = new LatLonPoint(Double.parseDouble(result.getItem().getO_placeOfDepartureLatitude()), Double.parseDouble(result.getItem().getO_placeOfDepartureLongitude()));
                            startActivity(BaseIntent.getOrderProgressActivity(HomeMainActivity.this, result.getItem().getO_id() + "",
                                    result.getItem().getO_orderStatus() + "", mEndPoint, mStartPoint, result.getItem().getO_amountReceivable()));
                        }

                    }

                    @Override
                    public void onSuccessMsg(String msg, String content) {
                    }
                });
    }

    public void personalInfoInquiry(String u_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitUtils
                .getInstance()
                .postRequestBodyToken(URLConstant.personalInfoInquiry, jsonObject.toString(), this, token, new NetWorkCallBak<PersonalInfoInquiryBean>() {
                    @Override
                    public void OnError(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(PersonalInfoInquiryBean result) {
                        if (result.getCode().equals("1")) {
                            // The avatar URL is BASE_URL plus the returned picture path, loaded
                            // with a circle crop into the header. Nickname and phone fill the two
                            // header texts.
                            RequestOptions options = new RequestOptions()
                                    .circleCrop();
                            Glide.with(HomeMainActivity.this).load(URLConstant.BASE_URL + result.getItem().getPic_path())
                                    .apply(options)
                                    .into(iv_nav_logo);
                            tv_nav_user.setText(result.getItem().getU_nickname());
                            iv_head_phone.setText(result.getItem().getU_phone());
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg, String content) {

                    }
                });
    }

    // 常用地址地址
    public void commonAddress(String u_id, String addressType) {
        // Fetches the saved addresses for u_id and, on code "1", shows them in a bottom sheet of
        // at most two rows. addressType "2" makes a tap set the destination and "1" the start; any
        // other value shows nothing.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils
                .getInstance()
                .postRequestBodyToken(URLConstant.commonAddress, jsonObject.toString(), this, token, new NetWorkCallBak<AddressFindAll>() {
                    @Override
                    public void OnError(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(AddressFindAll addressFindAllBean) {
                        if (addressFindAllBean.getCode().equals("1")) {
                            if (addressType.equals("2")) {
                                View viewcustom_address = View.inflate(HomeMainActivity.this, R.layout.item_select_address_layout, null);
                                TextView text_one = viewcustom_address.findViewById(R.id.text_one);
                                LinearLayout lin_select_album = viewcustom_address.findViewById(R.id.lin_select_album);
                                LinearLayout lin_selectcmera = viewcustom_address.findViewById(R.id.lin_selectcmera);
                                TextView text_one_address = viewcustom_address.findViewById(R.id.text_one_address);
                                TextView text_two = viewcustom_address.findViewById(R.id.text_two);
                                TextView text_two_address = viewcustom_address.findViewById(R.id.text_two_address);
                                // Rows match list positions 0 and 1. An empty list hides both
                                // rows, a one-item list hides only the second, and items after the
                                // second are not shown. Each row shows the detailed address above
                                // the street.
                                if (addressFindAllBean.getItem().size() > 0) {
                                    text_one.setText(addressFindAllBean.getItem().get(0).getAdd_detailedAddress());
                                    text_one_address.setText(addressFindAllBean.getItem().get(0).getAdd_street());
                                } else {
                                    lin_selectcmera.setVisibility(View.GONE);
                                }
                                if (addressFindAllBean.getItem().size() > 1) {
                                    text_two.setText(addressFindAllBean.getItem().get(1).getAdd_detailedAddress());
                                    text_two_address.setText(addressFindAllBean.getItem().get(1).getAdd_street());
                                } else {
                                    lin_select_album.setVisibility(View.GONE);
                                }
                                BuildBean buildBean = DialogUIUtils.showCustomBottomAlert(HomeMainActivity.this, viewcustom_address);
                                buildBean.show();
                                // The sheet's dialog is kept so each row and the cancel row can
                                // close it.
                                Dialog dialog = buildBean.dialog;
                                LinearLayout lin_select_cancle = viewcustom_address.findViewById(R.id.lin_select_cancle);
                                lin_select_cancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                    }
                                });
                                lin_selectcmera.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Builds the destination from the saved latitude and
                                        // longitude strings. The address id becomes the POI id,
                                        // the street the title and the detailed address the
                                        // snippet. It then updates the destination labels and
                                        // searches the route if a start already exists.
                                        mEndPoint = new LatLonPoint(Double.parseDouble(addressFindAllBean.getItem().get(0).getAdd_latitude()), Double.parseDouble(addressFindAllBean.getItem().get(0).getAdd_longitude()));
                                        PoiItem poiItem = new PoiItem(addressFindAllBean.getItem().get(0).getAdd_id() + "", mEndPoint, addressFindAllBean.getItem().get(0).getAdd_street(), addressFindAllBean.getItem().get(0).getAdd_detailedAddress());
                                        poiItem.setProvinceName(addressFindAllBean.getItem().get(0).getAdd_province());
                                        poiItem.setCityName(addressFindAllBean.getItem().get(0).getAdd_city());
                                        stopPoiItem = poiItem;
                                        stop_text_point.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                        stop_text_point.setText(poiItem.getTitle());
                                        stop_text_point_details.setVisibility(View.VISIBLE);
                                        stop_text_point_details.setText(poiItem.getSnippet());
                                        if (mEndPoint != null && mStartPoint != null) {
                                            setfromandtoMarker();
                                            searchRouteResult(ROUTE_TYPE_DRIVE, 0);
                                        }
                                        // Closes the sheet after the choice, whether or not a
                                        // route search started.
                                        dialog.cancel();
                                    }
                                });
                                lin_select_album.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same steps as the first row, but with list item 1.
                                        mEndPoint = new LatLonPoint(Double.parseDouble(addressFindAllBean.getItem().get(1).getAdd_latitude()), Double.parseDouble(addressFindAllBean.getItem().get(1).getAdd_longitude()));
                                        PoiItem poiItem = new PoiItem(addressFindAllBean.getItem().get(1).getAdd_id() + "", mEndPoint, addressFindAllBean.getItem().get(1).getAdd_street(), addressFindAllBean.getItem().get(1).getAdd_detailedAddress());
                                        poiItem.setProvinceName(addressFindAllBean.getItem().get(1).getAdd_province());
                                        poiItem.setCityName(addressFindAllBean.getItem().get(1).getAdd_city());
                                        stopPoiItem = poiItem;
                                        stop_text_point.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                        stop_text_point.setText(poiItem.getTitle());
                                        stop_text_point_details.setVisibility(View.VISIBLE);
                                        stop_text_point_details.setText(poiItem.getSnippet());
                                        if (mEndPoint != null && mStartPoint != null) {
                                            setfromandtoMarker();
                                            searchRouteResult(ROUTE_TYPE_DRIVE, 0);
                                        }
                                        dialog.cancel();
                                    }
                                });
                            } else if (addressType.equals("1")) {
                                // Start-point variant: the same sheet, but taps set mStartPoint,
                                // startPoiItem and the start labels.
                                View viewcustom_address = View.inflate(HomeMainActivity.this, R.layout.item_select_address_layout, null);
                                TextView text_one = viewcustom_address.findViewById(R.id.text_one);
                                LinearLayout lin_select_album = viewcustom_address.findViewById(R.id.lin_select_album);
                                LinearLayout lin_selectcmera = viewcustom_address.findViewById(R.id.lin_selectcmera);
                                TextView text_one_address = viewcustom_address.findViewById(R.id.text_one_address);
                                TextView text_two = viewcustom_address.findViewById(R.id.text_two);
                                TextView text_two_address = viewcustom_address.findViewById(R.id.text_two_address);
                                if (addressFindAllBean.getItem().size() > 0) {
                                    text_one.setText(addressFindAllBean.getItem().get(0).getAdd_detailedAddress());
                                    text_one_address.setText(addressFindAllBean.getItem().get(0).getAdd_street());
                                } else {
                                    lin_selectcmera.setVisibility(View.GONE);
                                }
                                if (addressFindAllBean.getItem().size() > 1) {
                                    text_two.setText(addressFindAllBean.getItem().get(1).getAdd_detailedAddress());
                                    text_two_address.setText(addressFindAllBean.getItem().get(1).getAdd_street());
                                } else {
                                    lin_select_album.setVisibility(View.GONE);
                                }
                                BuildBean buildBean = DialogUIUtils.showCustomBottomAlert(HomeMainActivity.this, viewcustom_address);
                                buildBean.show();
                                Dialog dialog = buildBean.dialog;
                                LinearLayout lin_select_cancle = viewcustom_address.findViewById(R.id.lin_select_cancle);
                                lin_select_cancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                    }
                                });
                                lin_selectcmera.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The province and city set here are what an order sends,
                                        // since orders take both from the start point.
                                        mStartPoint = new LatLonPoint(Double.parseDouble(addressFindAllBean.getItem().get(0).getAdd_latitude()), Double.parseDouble(addressFindAllBean.getItem().get(0).getAdd_longitude()));
                                        PoiItem poiItem = new PoiItem(addressFindAllBean.getItem().get(0).getAdd_id() + "", mStartPoint, addressFindAllBean.getItem().get(0).getAdd_street(), addressFindAllBean.getItem().get(0).getAdd_detailedAddress());
                                        poiItem.setProvinceName(addressFindAllBean.getItem().get(0).getAdd_province());
                                        poiItem.setCityName(addressFindAllBean.getItem().get(0).getAdd_city());
                                        startPoiItem = poiItem;
                                        star_text_poiont.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                        star_text_poiont.setText(poiItem.getTitle());
                                        star_text_poiont_details.setVisibility(View.VISIBLE);
                                        star_text_poiont_details.setText(poiItem.getSnippet());
                                        if (mEndPoint != null && mStartPoint != null) {
                                            setfromandtoMarker();
                                            searchRouteResult(ROUTE_TYPE_DRIVE, 0);
                                        }
                                        dialog.cancel();
                                    }
                                });
                                lin_select_album.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mStartPoint = new LatLonPoint(Double.parseDouble(addressFindAllBean.getItem().get(1).getAdd_latitude()), Double.parseDouble(addressFindAllBean.getItem().get(1).getAdd_longitude()));
                                        PoiItem poiItem = new PoiItem(addressFindAllBean.getItem().get(1).getAdd_id() + "", mStartPoint, addressFindAllBean.getItem().get(1).getAdd_street(), addressFindAllBean.getItem().get(1).getAdd_detailedAddress());
                                        poiItem.setProvinceName(addressFindAllBean.getItem().get(1).getAdd_province());
                                        poiItem.setCityName(addressFindAllBean.getItem().get(1).getAdd_city());
                                        startPoiItem = poiItem;
                                        star_text_poiont.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                        star_text_poiont.setText(poiItem.getTitle());
                                        star_text_poiont_details.setVisibility(View.VISIBLE);
                                        star_text_poiont_details.setText(poiItem.getSnippet());
                                        if (mEndPoint != null && mStartPoint != null) {
                                            setfromandtoMarker();
                                            searchRouteResult(ROUTE_TYPE_DRIVE, 0);
                                        }
                                        dialog.cancel();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onSuccessMsg(String msg, String content) {

                    }
                });
    }
}
