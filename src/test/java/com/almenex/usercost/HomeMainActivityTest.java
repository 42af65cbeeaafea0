/*
 * Drives the home screen end to end under Robolectric. Each test logs in a freshly registered
 * phone through LoginActivityTest, then clicks views, feeds location fixes and geocoder places,
 * and checks toasts, started screens and what the shared SERVER recorded. Before each test the
 * last fix is reset, GeoShadow.PLACES is refilled with six places in two provinces, and only 深圳市
 * is given a price rule. The helpers work around the paused main looper: pick and sheet wait for
 * replies, started and next drain the queue of started intents, and post talks to the server
 * directly as another screen would.
 */
package com.almenex.usercost;

import static com.almenex.usercost.GeoShadow.place;
import static com.almenex.usercost.Harness.SERVER;
import static com.almenex.usercost.Harness.click;
import static com.almenex.usercost.Harness.next;
import static com.almenex.usercost.Harness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.almenex.usercost.app.URLConstant;
import com.almenex.usercost.socket.WsManager;
import com.almenex.usercost.ui.OpinionActivity;
import com.almenex.usercost.ui.OrderProgressActivity;
import com.almenex.usercost.ui.Privacy_PolicyActivity;
import com.almenex.usercost.ui.Service_PricingActivity;
import com.almenex.usercost.ui.Service_RulesActivity;
import com.almenex.usercost.ui.login.LoginActivity;
import com.almenex.usercost.ui.login.LoginActivityTest;
import com.almenex.usercost.ui.mine.MineWalletActivity;
import com.almenex.usercost.ui.mine.Mine_AccountActivity;
import com.almenex.usercost.ui.mine.MyOrderActivity;
import com.almenex.usercost.utils.SPUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The home screen's jobs, from the app's start and logged in through LoginActivity. */
@RunWith(AppTestRunner.class)
@Config(shadows = GeoShadow.class)
public class HomeMainActivityTest {
    /**
     * The test application and its LocationManager, whose shadow supplies last-known and live
     * fixes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager lm = app.getSystemService(LocationManager.class);
    /**
     * Set by loginNoFix for the phone just registered. uId addresses the user's socket and order,
     * and token goes in the header of direct posts.
     */
    String uId;
    String token;

    @Before
    public void places() {
        // login waits for this field to become non-null, so it has to start null.
        URLConstant.aMapLocationUrlCon = null; // a fresh process has had no fix
        // PLACES is static, so it is cleared first; otherwise it would keep the previous test's
        // places.
        GeoShadow.PLACES.clear();
        GeoShadow.PLACES.add(place("广东省", "深圳市", "福田区", "市民中心", "福田区福中三路", 22.5431, 114.0579));
        GeoShadow.PLACES.add(place("广东省", "深圳市", "福田区", "莲花山公园", "福田区红荔路6030号", 22.5530, 114.0550));
        GeoShadow.PLACES.add(place("广东省", "深圳市", "南山区", "深圳湾公园", "南山区滨海大道", 22.5165, 113.9500));
        GeoShadow.PLACES.add(place("广东省", "广州市", "越秀区", "越秀公园", "越秀区解放北路988号", 23.1390, 113.2670));
        GeoShadow.PLACES.add(place("海南省", "三沙市", "西沙区", "永兴岛机场", "西沙区永兴岛", 16.8340, 112.3450));
        GeoShadow.PLACES.add(place("海南省", "三沙市", "西沙区", "三沙市政府", "西沙区北京路", 16.8310, 112.3380));
        // Only 深圳市 gets a rule, and the price assertions read it back as 25.00. The 三沙 test relies
        // on its city having no rule.
        SERVER.setPriceRule("广东省", "深圳市", "25.00", "5.00");
    }

    @After
    public void closeSocket() {
        // URLConstant.build is static, so a socket opened in one test is stopped here rather than
        // carrying into the next.
        if (URLConstant.build != null) {
            URLConstant.build.stopConnect();
        }
    }

    @Test
    public void placeSearchRoutePriceAndOrderNow() throws Exception {
        HomeMainActivity home = login(22.5431, 114.0579);
        // This succeeds only once the server can deliver to a socket registered under this uId,
        // which shows the app's socket is logged in as this user.
        until(() -> SERVER.sendToSocket(uId, "{}")); // the socket is the user's
        until(() -> marker(home) != null);
        assertEquals(new LatLng(22.5431, 114.0579), marker(home).getPosition());

        // GeoShadow's word match on "公园" also accepts 越秀公园, yet the list is expected to hold only
        // the two Shenzhen parks. The start becomes 深圳湾公园, asked for with request code 1001.
        assertEquals(List.of("莲花山公园", "深圳湾公园"), pick(home, R.id.lin_one, "公园", "深圳湾公园", 1001));
        assertEquals("深圳湾公园", text(home, R.id.star_text_poiont));
        assertEquals("南山区滨海大道", text(home, R.id.star_text_poiont_details));
        pick(home, R.id.lin_three, "公园", "莲花山公园", 1002);
        assertEquals("莲花山公园", text(home, R.id.stop_text_point));
        // The price reply arrives asynchronously, so wait for it before matching. The pattern
        // fixes the price from the Shenzhen rule and accepts any minutes and a distance from 10.0
        // to 19.9 km. For scale, the straight line from 深圳湾公园 to 莲花山公园 is about 11.5 km.
        until(() -> !text(home, R.id.expected_price).isEmpty());
        assertTrue(text(home, R.id.expected_price), text(home, R.id.expected_price)
                .matches("预计价格25\\.00元\\d+分钟\\(1[0-9]\\.\\d公里\\)"));
        // Once both points are chosen, the centre pin is expected to be hidden.
        assertEquals(View.GONE, home.findViewById(R.id.iv_center_location).getVisibility());

        tap(home, R.id.bt_order_now);
        // The progress screen's start latitude is 深圳湾公园's and its end longitude is 莲花山公园's.
        waitingWith(Harness.awaitNext(), 22.5165, 114.0550);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        // The server holds one open order for the user, at status 1.
        assertEquals(1, SERVER.orderStatus(SERVER.openOrderId(uId)));
    }

    @Test
    public void reservedOrderFromSavedAddressesReopensAtLaunch() throws Exception {
        HomeMainActivity home = login(22.5431, 114.0579);
        // Addresses are posted straight to the server, as Common_AddressActivity would post them.
        // All are in Shenzhen, so the price rule applies.
        saveAddress("福中三路", "市民中心", 22.5431, 114.0579);
        saveAddress("红荔路", "莲花山公园", 22.5530, 114.0550);
        saveAddress("滨海大道", "深圳湾公园", 22.5165, 113.9500);
        // The start row's sheet lists the first saved address first and the second address's
        // street second.
        Dialog sheet = sheet(home, R.id.re_address_one);
        assertEquals("市民中心", text(sheet, R.id.text_one));
        assertEquals("红荔路", text(sheet, R.id.text_two_address));
        // Picking a saved address fills the start with its street as the title and its detail
        // below.
        tap(sheet, R.id.lin_selectcmera);
        assertEquals("福中三路", text(home, R.id.star_text_poiont));
        assertEquals("市民中心", text(home, R.id.star_text_poiont_details));
        // This is the end row's sheet; its album row picks the second saved address.
        click(sheet(home, R.id.re_address).findViewById(R.id.lin_select_album));
        assertEquals("红荔路", text(home, R.id.stop_text_point));
        until(() -> !text(home, R.id.expected_price).isEmpty());

        // Switching to a reservation shows the time row, and ordering without a time is refused
        // with a toast.
        tap(home, R.id.lin_reservation);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_appointment).getVisibility());
        tap(home, R.id.bt_order_now);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        tap(home, R.id.lin_appointment);
        // The picker values 1, 9 and 3 are expected to read as tomorrow at 9:30.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.options1)).setValue(1);
        ((NumberPicker) picker.findViewById(R.id.options2)).setValue(9);
        ((NumberPicker) picker.findViewById(R.id.options3)).setValue(3);
        tap(picker, R.id.btnSubmit);
        // Tomorrow is now plus 86,400,000 ms (one day), formatted in the default time zone.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 86_400_000L));
        assertEquals(tomorrow + " 9:30", text(home, R.id.select_appointment));
        // Switching to driving hides the time row. Switching back must keep the chosen time, as
        // the order fields checked below show.
        tap(home, R.id.lin_drive);
        assertEquals(View.GONE, home.findViewById(R.id.lin_appointment).getVisibility());
        tap(home, R.id.lin_reservation);

        tap(home, R.id.bt_order_now);
        assertEquals(OrderProgressActivity.class, Harness.awaitNext().getClass());
        // The ongoing-order query should carry the appointment time, order type 1 and the start
        // street.
        String order = post("subsystem/passengerOngoingOrders", "{\"u_id\":\"" + uId + "\"}", token);
        assertTrue(order, order.contains("\"o_appointmentTime\":\"" + tomorrow + " 9:30\"")
                && order.contains("\"o_orderType\":1") && order.contains("\"o_placeOfDeparture\":\"福中三路\""));

        // The app started again: the open order comes back with its points.
        Harness.launch();
        // The token is still saved, so the relaunched app goes to the home screen, which is
        // expected to reopen the open order.
        assertEquals(HomeMainActivity.class, Harness.awaitNext().getClass());
        // The reopened progress screen carries 福中三路's latitude and 红荔路's longitude.
        waitingWith(Harness.awaitNext(), 22.5431, 114.0550);
    }

    @Test
    public void savedAddressesArePricedWithoutADeviceFix() throws Exception {
        // No permission and no fix are given, so the price must come from the saved addresses'
        // coordinates alone.
        HomeMainActivity home = loginNoFix();
        saveAddress("福中三路", "市民中心", 22.5431, 114.0579);
        saveAddress("红荔路", "莲花山公园", 22.5530, 114.0550);
        tap(sheet(home, R.id.re_address_one), R.id.lin_selectcmera);
        tap(sheet(home, R.id.re_address), R.id.lin_select_album);
        until(() -> text(home, R.id.expected_price).startsWith("预计价格25.00元"));
    }

    @Test
    public void aNewHomeStopsTheOldHomesSocket() throws Exception {
        loginNoFix();
        // The first home's manager is kept so it can still be checked after the relaunch.
        WsManager old = URLConstant.build;
        until(old::isWsConnected);
        // A second launch with the saved token brings up a second home, after which the first
        // one's socket must be down.
        Harness.launch();
        Harness.awaitNext();
        assertFalse(old.isWsConnected());
    }

    @Test
    public void eachMissingPieceOfAnOrderIsToldAndNoLoginAsksForIt() throws Exception {
        // The user is placed at 三沙市政府: the city has no price rule, and this new user has no saved
        // addresses.
        HomeMainActivity home = login(16.8310, 112.3380);
        Dialog sheet = sheet(home, R.id.re_address_one);
        // With nothing saved, both address rows of the sheet are hidden, and cancel closes it.
        assertEquals(View.GONE, sheet.findViewById(R.id.lin_selectcmera).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.lin_select_album).getVisibility());
        tap(sheet, R.id.lin_select_cancle);

        // Each order attempt names the first missing piece: the start, then the end, then the
        // price.
        tap(home, R.id.bt_order_now);
        assertEquals("请选择出发地", ShadowToast.getTextOfLatestToast());
        pick(home, R.id.lin_one, "机场", "永兴岛机场", 1001);
        tap(home, R.id.bt_order_now);
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
        pick(home, R.id.lin_three, "三沙", "三沙市政府", 1002);
        settle(); // no price rule for this city: the price query answers without a price
        tap(home, R.id.bt_order_now);
        assertEquals("预计价格不能为null", ShadowToast.getTextOfLatestToast());
        // The refused attempts leave the server without an open order.
        assertNull(SERVER.openOrderId(uId));

        // A token without a user id: ordering and the drawer ask for a login.
        SPUtils.putString(app, "u_id", "");
        // u_id is emptied while the token stays, so the relaunch still reaches home, but as an
        // anonymous user.
        Harness.launch();
        HomeMainActivity anonymous = (HomeMainActivity) Harness.awaitNext();
        // Ordering starts LoginActivity, and so does the drawer button. next() consumes each
        // started screen, so the second assertion sees a new start.
        tap(anonymous, R.id.bt_order_now);
        assertEquals(LoginActivity.class, next().getClass());
        tap(anonymous, R.id.iv_back);
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void locationFailuresAreToldAndLocatingAgainMovesTheMarker() throws Exception {
        // No permission is granted here, so locating fails with the permission toast and no marker
        // is placed.
        HomeMainActivity home = loginNoFix();
        until(() -> "请在设备的设置中开启app的定位权限。".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(marker(home));

        // Once permission is granted, tapping locate and then feeding a live fix places the
        // marker.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(home, R.id.iv_location);
        shadowOf(lm).simulateLocation(fix(22.5431, 114.0579));
        until(() -> marker(home) != null);

        // Turning GPS off is expected to surface as error code 13.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tap(home, R.id.iv_location);
        until(() -> "定位错误码：13".equals(ShadowToast.getTextOfLatestToast()));
        // Turning airplane mode on yields a different hint toast.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        tap(home, R.id.iv_location);
        until(() -> "建议手机关闭飞行模式，并打开WIFI开关".equals(ShadowToast.getTextOfLatestToast()));

        // With everything restored, the looper's clock moves 2.5 s and a fresh fix at 莲花山公园 is fed
        // before locating again.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        shadowOf(lm).simulateLocation(fix(22.5530, 114.0550)); // the device has moved
        tap(home, R.id.iv_location);
        // The wait is on the latitude itself, because the marker already exists from the first
        // fix.
        until(() -> marker(home).getPosition().latitude == 22.5530);
        assertEquals(new LatLng(22.5530, 114.0550), marker(home).getPosition());
    }

    @Test
    public void adDialogClosesOnTap() throws Exception {
        // The ad lives in the static SERVER that every test in the process shares, so it is
        // removed in the finally block.
        SERVER.addAd("新人立减", "upload/ad.png");
        try {
            login(22.5431, 114.0579);
            // Checking for re_bg tells the ad dialog apart from any other latest dialog.
            until(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.re_bg) != null);
            Dialog ad = ShadowDialog.getLatestDialog();
            tap(ad, R.id.re_bg);
            assertFalse(ad.isShowing());
        } finally {
            // The private ads list is cleared by reflection while holding the server's monitor, so
            // later tests log in without the ad.
            synchronized (SERVER) { // the operator withdraws the ad again
                Field ads = SERVER.getClass().getDeclaredField("ads");
                ads.setAccessible(true);
                ((List<?>) ads.get(SERVER)).clear();
            }
        }
    }

    @Test
    public void drawerHeaderRowsServiceCallAndLogout() throws Exception {
        HomeMainActivity home = login(22.5431, 114.0579);
        // An 8x8 black PNG is uploaded. The regex keeps the reply's "item" value, which the
        // profile update then sends as pic_path.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        String uploaded = post("subsystem/uploadVideo", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "face.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))
                .build(), token).replaceAll(".*\"item\":\"([^\"]+)\".*", "$1");
        post("subsystem/personalInfoUpdate", "{\"u_id\":\"" + uId + "\",\"u_nickname\":\"小鹿\",\"pic_path\":\""
                + uploaded + "\"}", token);
        // iv_back opens the drawer. Robolectric draws no frames, so the loop steps the slide by
        // hand: up to 60 rounds of 16 ms plus computeScroll, about one second.
        tap(home, R.id.iv_back);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 60 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView nav = home.findViewById(R.id.nav_view);
        View header = nav.getHeaderView(0);
        // The header fills from the profile reply, so the wait covers both the nickname and a
        // loaded avatar. The phone shown is the one registered.
        until(() -> "小鹿".equals(text(header, R.id.tv_nav_user))
                && ((ImageView) header.findViewById(R.id.iv_nav_logo)).getDrawable() != null);
        assertEquals(phone, text(header, R.id.iv_head_phone));

        // The first seven menu items, in order, each start one screen; started skips any intents
        // in between.
        Class<?>[] screens = {MyOrderActivity.class, MineWalletActivity.class, Mine_AccountActivity.class,
                Service_PricingActivity.class, Service_RulesActivity.class, Privacy_PolicyActivity.class,
                OpinionActivity.class}; // the rows from 我的订单 to 我要反馈
        for (int i = 0; i < screens.length; i++) {
            nav.getMenu().performIdentifierAction(nav.getMenu().getItem(i).getItemId(), 0);
            started(screens[i].getName());
        }

        // The complaint item shows the service number. Yes dials it with a tel: URI, and no closes
        // the dialog.
        nav.getMenu().performIdentifierAction(R.id.nav_complaint, 0);
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("010-55550123", text(call, R.id.show_text));
        tap(call, R.id.bt_yes);
        assertEquals("tel:010-55550123", started(Intent.ACTION_DIAL).getDataString());
        tap(call, R.id.bt_no);
        assertFalse(call.isShowing());

        // The alias is bound first, so the final check shows that logout clears it.
        com.almenex.usercost.push.JPushUtils.bindAlias(uId);
        nav.getMenu().performIdentifierAction(R.id.nav_drop, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes));
        // Confirming logout starts LoginActivity, finishes home and empties the saved token.
        assertEquals(LoginActivity.class, next().getClass());
        assertTrue(home.isFinishing());
        assertEquals("", SPUtils.getString(app, "token", ""));
        assertNull(app.getSharedPreferences("cn.jpush.android.standin", 0).getString("alias", null));
    }

    @Test
    public void backTwiceLeavesOnceHints() throws Exception {
        HomeMainActivity home = login(22.5431, 114.0579);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed(); // an open drawer only closes
        // The drawer is shut here without waiting for an animation. The check is that the first
        // back press gave no exit hint.
        drawer.closeDrawer(GravityCompat.START, false);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse("再按一次退出应用".equals(ShadowToast.getTextOfLatestToast()));
        // With the drawer shut, the first back press only shows the hint. The second finishes home
        // and starts the launcher's home intent.
        home.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertTrue(started(Intent.ACTION_MAIN).hasCategory(Intent.CATEGORY_HOME));
    }

    /* ------------------------------ helpers ------------------------------ */

    String phone;

    /**
     * Grants location with a device fix, then (loginNoFix) registers a fresh phone at the server,
     * starts the app and logs in with the password.
     */
    HomeMainActivity login(double lat, double lon) throws Exception {
        // The fix is set before permission is granted, so it is already present when the app next
        // tries to locate.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(lat, lon));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The app-wide location (BaseApp) tries again after its interval, now with the permission.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // This waits until the app-wide location has recorded a fix, so the home screen starts
        // with one.
        until(() -> URLConstant.aMapLocationUrlCon != null);
        return loginNoFix();
    }

    HomeMainActivity loginNoFix() throws Exception {
        // A random 11-digit number starting with 136; for example, 42 gives 13600000042. Each call
        // therefore registers a fresh phone.
        phone = String.format(Locale.US, "136%08d", ThreadLocalRandom.current().nextInt(100_000_000));
        HomeMainActivity home = LoginActivityTest.loggedInHome(phone);
        // uId is looked up at the server by phone, and the token is the one the login saved.
        uId = SERVER.userId(phone);
        token = SPUtils.getString(app, "token", "");
        return home;
    }

    /**
     * A GPS fix accurate to 5 m, stamped with both the current wall clock and the elapsed-realtime
     * clock.
     */
    static Location fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /**
     * Opens the place search from the row, types the keyword and picks the place, whose result goes
     * back; returns the titles the search listed.
     */
    private List<String> pick(HomeMainActivity home, int row, String keyword, String title, int request) throws Exception {
        // The row starts the search screen for a result. next() builds that screen, while the
        // home's shadow supplies the request code to check.
        click(home.findViewById(row));
        MainActivity search = (MainActivity) next();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(request, asked.requestCode);
        RecyclerView list = search.findViewById(R.id.recy_search);
        // onChanged marks a reply after the keyword is typed, because the adapter may already list
        // nearby places. Waiting for the title alone could pick from that earlier list.
        boolean[] answered = {false}; // the places nearby may be listed first
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        ((EditText) search.findViewById(R.id.ed_search)).setText(keyword);
        List<String> titles = new ArrayList<>();
        // Each round clears and rereads the visible rows' text1, until a change has come and the
        // title is listed.
        until(() -> {
            titles.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                titles.add(text(list.getChildAt(i), android.R.id.text1));
            }
            return answered[0] && titles.contains(title);
        });
        click(list.getChildAt(titles.indexOf(title)));
        // The search screen is built separately, so its result is handed to home by hand, together
        // with the original request intent.
        shadowOf(home).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        return titles;
    }

    /** The saved-address sheet that the row opens once the server has answered. */
    private static Dialog sheet(HomeMainActivity home, int row) {
        // Remembering the previous latest dialog makes the wait pass only for a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(home.findViewById(row));
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A saved address, as Common_AddressActivity adds it. */
    private void saveAddress(String street, String detail, double lat, double lon) throws Exception {
        // The JSON places the address in 广东省 深圳市 with the given street, detail and coordinates.
        post("subsystem/addressAdd", "{\"add_province\":\"广东省\",\"add_city\":\"深圳市\",\"add_street\":\"" + street
                + "\",\"add_detailedAddress\":\"" + detail + "\",\"add_longitude\":" + lon + ",\"add_latitude\":" + lat + "}", token);
    }

    static void tap(Object in, int id) throws Exception {
        // findViewById is looked up by reflection, so one helper serves an Activity, a Dialog or a
        // View.
        click((View) in.getClass().getMethod("findViewById", int.class).invoke(in, id));
    }

    /** The progress screen at "等待派单" for the order's points. */
    static void waitingWith(Activity progress, double startLat, double endLon) throws Exception {
        assertEquals("等待派单", text(progress, R.id.text_title));
        // Only the start latitude and the end longitude are compared, to within 1e-9.
        assertEquals(startLat, ((LatLonPoint) progress.getIntent().getParcelableExtra("mStartPoint")).getLatitude(), 1e-9);
        assertEquals(endLon, ((LatLonPoint) progress.getIntent().getParcelableExtra("mEndPoint")).getLongitude(), 1e-9);
    }

    static Marker marker(HomeMainActivity home) throws Exception {
        // The private marker field; it stays null until the screen has placed the location marker.
        Field f = HomeMainActivity.class.getDeclaredField("mLocationGpsMarker");
        f.setAccessible(true);
        return (Marker) f.get(home);
    }

    /** The text of the view with the id in an Activity, a Dialog or a View. */
    static String text(Object in, int id) throws Exception {
        return ((TextView) in.getClass().getMethod("findViewById", int.class).invoke(in, id)).getText().toString();
    }

    /** The next started intent for the screen class or the action; others started meanwhile are passed over. */
    static Intent started(String classOrAction) {
        // Drains the application's started intents. Any intent that matches neither the action nor
        // the class name is dropped and cannot be seen again.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (classOrAction.equals(i.getAction())
                    || i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + classOrAction);
    }

    /** Lets the replies that change nothing on screen arrive. */
    static void settle() throws InterruptedException {
        // 25 rounds of idling plus a 20 ms sleep, roughly half a second, for replies that leave
        // nothing visible to wait on.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** What another screen or the operator sends to the server (registration, saved addresses, profile). */
    static String post(String path, String json, String token) throws Exception {
        // OkHttp 3's create takes the media type first.
        return post(path, RequestBody.create(MediaType.parse("application/json"), json), token);
    }

    static String post(String path, RequestBody body, String token) throws Exception {
        Request request = new Request.Builder().url(SERVER.baseUrl() + path).header("token", token)
                .post(body).build();
        // Each call uses a new client, and try-with-resources closes the response after the body
        // is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
