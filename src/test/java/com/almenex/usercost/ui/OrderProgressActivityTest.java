/*
 * Drives OrderProgressActivity through a real start of the app. placeOrder registers a fresh user,
 * gives the device a location fix and geocoder places, logs in, picks start and end on the home
 * screen and orders. It leaves phone, uId, oId and homeScreen set for the test that called it.
 * Tests then move the order with Harness.SERVER status numbers and check the title, visible
 * panels, pay sheet and server state. Pushes update the open screen, while relaunch starts the app
 * again to see how a screen opens at a given status. Helpers wait with Harness.until and take
 * started screens from Harness.next in the order they come.
 */
package com.almenex.usercost.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.almenex.usercost.AppTestRunner;
import com.almenex.usercost.GeoShadow;
import com.almenex.usercost.Harness;
import com.almenex.usercost.HomeMainActivity;
import com.almenex.usercost.MainActivity;
import com.almenex.usercost.R;
import com.almenex.usercost.ui.login.LoginActivity;
import com.almenex.usercost.utils.map.AMapUtil;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.DriveRouteResult;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OrderProgressActivity from the app's start: a user logs in, places an order on the home screen, and
 * the server stand-in plays the driver side (moving the order, which pushes it) and the operator.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = GeoShadow.class)
public class OrderProgressActivityTest {
    /**
     * Starts at the nanosecond clock modulo a million and grows by one for each placeOrder call,
     * so each test in a run registers its own phone number.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));
    /**
     * START is both the device fix and the first picked place, and END is the second place.
     * assertRouteDrawn compares the route ends with these exact values.
     */
    private static final LatLng START = new LatLng(39.9, 116.4);
    private static final LatLng END = new LatLng(39.91, 116.37);

    /**
     * Set by placeOrder and read by the asserts and helpers after it; every test calls placeOrder
     * first.
     */
    private String phone;
    private String uId;
    private String oId;

    @Test
    public void eachStatusOpensWithItsPanel() throws Exception {
        // A new order opens waiting: the cancel and waiting panels show, and the driver and pay
        // panels are hidden.
        Activity progress = placeOrder();
        assertEquals("等待派单", text(progress, R.id.text_title));
        assertShown(progress, true, R.id.text_cancle_order, R.id.re_waiting, R.id.iv_center_location);
        assertShown(progress, false, R.id.re_authentic, R.id.re_pay);

        // Status 3 is pushed to the open screen, whose title follows it.
        Harness.SERVER.moveOrder(oId, 3);
        Harness.until(() -> text(progress, R.id.text_title).equals("已到达"));
        // Relaunching checks that a screen opening at status 3 builds the same panels from the
        // order as one that received the push.
        Activity arrived = relaunch();
        assertEquals("已到达", text(arrived, R.id.text_title));
        assertEquals("订单状态：已到达", text(arrived, R.id.order_state));
        assertShown(arrived, true, R.id.text_cancle_order, R.id.re_authentic);
        assertShown(arrived, false, R.id.re_waiting, R.id.iv_center_location, R.id.re_pay);
        assertRouteDrawn(arrived);

        // The third argument becomes the fare on the pay sheet: 36 shows as "￥36.00".
        Harness.SERVER.moveOrder(oId, 8, "36", null);
        Harness.until(() -> text(arrived, R.id.text_title).equals("结束行程"));
        Activity ended = relaunch();
        assertEquals("结束行程", text(ended, R.id.text_title));
        assertShown(ended, true, R.id.re_pay);
        assertShown(ended, false, R.id.text_cancle_order, R.id.re_waiting, R.id.re_authentic);
        assertEquals("￥36.00", text(paySheet(ended, R.id.re_pay), R.id.show_many_text));
    }

    @Test
    public void pushesFromTheDriverSideMoveTheOpenScreen() throws Exception {
        Activity progress = placeOrder();
        // true means the push was delivered. The fourth argument, 1.5, appears as the driver
        // distance, with or without a leading plus.
        assertTrue(Harness.SERVER.moveOrder(oId, 2, null, "1.5"));
        Harness.until(() -> text(progress, R.id.text_title).equals("已接单"));
        assertEquals("订单状态：已接单", text(progress, R.id.order_state));
        assertTrue(text(progress, R.id.text_authentic).matches("司机距您\\+?1\\.5km"));
        assertShown(progress, true, R.id.re_authentic, R.id.text_cancle_order);
        assertShown(progress, false, R.id.re_waiting, R.id.re_pay);
        assertRouteDrawn(progress);

        Harness.SERVER.moveOrder(oId, 3);
        Harness.until(() -> text(progress, R.id.text_title).equals("已到达"));
        // At status 3 the distance text is emptied.
        assertEquals("", text(progress, R.id.text_authentic));
        Harness.SERVER.moveOrder(oId, 4);
        Harness.until(() -> text(progress, R.id.text_title).equals("开始行程"));
        assertEquals("订单状态：开始行程", text(progress, R.id.order_state));

        // A fare of 42.5 shows with two decimals as "￥42.50"; the pay panel replaces the cancel
        // and driver panels.
        Harness.SERVER.moveOrder(oId, 8, "42.5", "8.1");
        Harness.until(() -> text(progress, R.id.text_title).equals("结束行程"));
        assertShown(progress, true, R.id.re_pay);
        assertShown(progress, false, R.id.text_cancle_order, R.id.re_authentic);
        assertEquals("￥42.50", text(paySheet(progress, R.id.re_pay), R.id.show_many_text));
    }

    /** The alias the progress screen binds routes the pushes: logged out, none arrives; back in, they do. */
    @Test
    public void pushesFollowTheBoundAlias() throws Exception {
        Activity progress = placeOrder();
        // Logging out goes through the drawer's nav_drop item and its confirm dialog, the same
        // path a user takes.
        NavigationView nav = homeScreen.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_drop, 0);
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes));
        Activity login = screen(LoginActivity.class);
        // false means the push found no bound user, and the open screen keeps its waiting title.
        assertFalse(Harness.SERVER.moveOrder(oId, 2, null, "2"));
        assertEquals("等待派单", text(progress, R.id.text_title));

        // After logging back in, the progress screen reopens with status 2 read from the server,
        // though the push that carried it was lost.
        logIn(login);
        Activity again = screen(OrderProgressActivity.class);
        assertEquals("已接单", text(again, R.id.text_title));
        assertTrue(Harness.SERVER.moveOrder(oId, 3));
        Harness.until(() -> text(again, R.id.text_title).equals("已到达"));
    }

    /** A closed screen lets go: its location client stops listening and a later push no longer reaches it. */
    @Test
    public void aClosedScreenStopsLocatingAndTakesNoPush() throws Exception {
        Activity open = placeOrder();
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Without a last known fix, the relaunched screen's location client has to listen, which
        // gives the count a listener to lose.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        Activity closed = relaunch(); // no fix yet: its location client listens
        int listening = shadowOf(manager).getLocationUpdateListeners().size();
        // onDestroy is called directly, so the listener count can be compared right after.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(closed);
        assertTrue(shadowOf(manager).getLocationUpdateListeners().size() < listening);
        // The closed screen's amount is read before the push. After the open screen shows that
        // push, the closed screen still holds the old value.
        Object amount = ReflectionHelpers.getField(closed, "o_amountReceivable");
        Harness.SERVER.moveOrder(oId, 2, "9", "1");
        Harness.until(() -> text(open, R.id.text_title).equals("已接单"));
        assertEquals(amount, ReflectionHelpers.getField(closed, "o_amountReceivable"));
    }

    @Test
    public void cancellingBeforeADriverTakesItIsFreeAndClosesTheScreen() throws Exception {
        Activity progress = placeOrder();
        // Before a driver takes the order, cancelling closes the screen at once, and the server
        // marks the order status 5.
        Harness.click(progress.findViewById(R.id.text_cancle_order));
        Harness.until(progress::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(5, Harness.SERVER.orderStatus(oId));
    }

    @Test
    public void cancellingATakenOrderOpensTheFeeSheetPaidThroughOffOrderUserpay() throws Exception {
        Activity progress = placeOrder();
        Harness.SERVER.moveOrder(oId, 2, null, "1");
        Harness.until(() -> text(progress, R.id.text_title).equals("已接单"));
        // Once the order is taken, cancelling opens a fee sheet instead of closing; the fee shown
        // is ￥5.00.
        Harness.click(progress.findViewById(R.id.text_cancle_order));
        Harness.until(() -> latestSheet() != null);
        View sheet = latestSheet();
        assertEquals("￥5.00", text(sheet, R.id.show_many_text));
        // Alipay: the server answers offOrderUserpay with a pay string (Orderpay would refuse an unfinished trip).
        Harness.click(sheet.findViewById(R.id.re_order_pay));
        Harness.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed payment leaves the order at status 2, taken.
        assertEquals(2, Harness.SERVER.orderStatus(oId));

        // No pay password exists yet, so the first balance payment opens password setup; the same
        // digits are then set as the password.
        setPayPassword(payByBalance(progress, sheet, "246810"), "246810");
        // Crediting exactly the fee means paying it leaves a balance of 0.00.
        Harness.SERVER.credit(uId, "5");
        Harness.click(progress.findViewById(R.id.text_cancle_order));
        // The new cancel opens a new sheet, and the wait skips the old one that sheet still refers
        // to.
        Harness.until(() -> latestSheet() != null && latestSheet() != sheet);
        payByBalance(progress, latestSheet(), "246810");
        Harness.until(progress::isFinishing);
        assertEquals("支付成功，订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(5, Harness.SERVER.orderStatus(oId));
        assertEquals("0.00", Harness.SERVER.balance(uId));
    }

    @Test
    public void payingTheTripByBalanceCompletesTheOrderAndClosesTheScreen() throws Exception {
        Activity progress = placeOrder();
        Harness.SERVER.moveOrder(oId, 8, "30", null);
        Harness.until(() -> text(progress, R.id.text_title).equals("结束行程"));
        View sheet = paySheet(progress, R.id.re_pay);
        // Paying by balance with no password set shows a toast and opens UpdatePasswordActivity,
        // which payByBalance returns.
        Activity passwords = payByBalance(progress, sheet, "123456");
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
        setPayPassword(passwords, "123456");

        // A wrong password and then a right password with no funds are each refused with their own
        // toast, and the screen stays open.
        payByBalance(progress, sheet, "654321");
        Harness.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        payByBalance(progress, sheet, "123456");
        Harness.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isFinishing());
        // After crediting 50, the fare of 30 is paid: the order reaches status 7 and 50 − 30
        // leaves 20.00.
        Harness.SERVER.credit(uId, "50");
        payByBalance(progress, sheet, "123456");
        Harness.until(progress::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(7, Harness.SERVER.orderStatus(oId));
        assertEquals("20.00", Harness.SERVER.balance(uId));
    }

    @Test
    public void theSheetRowsSwitchTheMethodAndAlipayAndWechatAnswerUnpaid() throws Exception {
        Activity progress = placeOrder();
        Harness.SERVER.moveOrder(oId, 8, "30", null);
        Harness.until(() -> text(progress, R.id.text_title).equals("结束行程"));
        View sheet = paySheet(progress, R.id.re_pay);
        // The three arrays line up by index: row, label and icon of the same payment method.
        int[] rows = {R.id.re_alipay_pay, R.id.re_wechat_pay, R.id.re_balance_play};
        int[] texts = {R.id.text_alipay, R.id.text_wechat, R.id.text_balance};
        int[] icons = {R.id.alipay_image, R.id.wechat_image, R.id.balance_image};
        // Each row is chosen once. After each click only the chosen label is black with the yes
        // icon; the other two are grey with the no icon.
        for (int chosen : new int[]{1, 0, 2}) {
            Harness.click(sheet.findViewById(rows[chosen]));
            for (int i = 0; i < 3; i++) {
                TextView label = sheet.findViewById(texts[i]);
                ImageView icon = sheet.findViewById(icons[i]);
                assertEquals(Color.parseColor(i == chosen ? "#000000" : "#666666"), label.getCurrentTextColor());
                assertEquals(i == chosen ? R.mipmap.select_pay_yes : R.mipmap.select_pay_no,
                        shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
            // Only the first two rows are sent to pay. The toast is reset first, so the wait sees
            // this attempt's failure and not an earlier one.
            if (chosen < 2) {
                ShadowToast.reset();
                Harness.click(sheet.findViewById(R.id.re_order_pay));
                Harness.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
            }
        }
        // Neither failed attempt changed the order, still at status 8, or the balance.
        assertEquals(8, Harness.SERVER.orderStatus(oId));
        assertEquals("0.00", Harness.SERVER.balance(uId));
        // The close image dismisses the sheet's dialog.
        Harness.click(sheet.findViewById(R.id.image_cancle_pay));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void socketMessagesReachTheProgressScreensListener() throws Exception {
        placeOrder();
        // Logs are cleared so only lines written after the send can match.
        ShadowLog.clear();
        // The message carries the order id in item. The test checks only that the screen's
        // listener logs it under the OrderProgressActivity tag.
        String message = "{\"code\":1,\"message\":\"司机位置\",\"item\":{\"o_id\":" + oId + ",\"zongkm\":2.5}}";
        assertTrue(Harness.SERVER.sendToSocket(uId, message));
        Harness.until(() -> ShadowLog.getLogsForTag("OrderProgressActivity").stream()
                .anyMatch(log -> log.msg.contains(message)));
    }

    // ---------------------------------------------------------------- steps through the screens

    private HomeMainActivity homeScreen;

    /** A fresh user with a located device logs in and orders from its position to a place picked nearby. */
    private Activity placeOrder() throws Exception {
        // 166 plus the counter modulo 10^8, zero-padded to eight digits; for example, 42 gives
        // 16600000042.
        phone = "166" + String.format(Locale.US, "%08d", PHONES.incrementAndGet() % 100000000);
        // Registers over HTTP so the login screen has an account to use.
        post("login/passengerRegistration", "{\"u_username\":\"" + phone + "\",\"u_password\":\"pw123\",\"u_registrationChannels\":\"3\"}");
        uId = Harness.SERVER.userId(phone);
        // The home screen's expected price under this rule starts with 20.00, which the wait below
        // relies on.
        Harness.SERVER.setPriceRule("北京市", "北京市", "20", "5");
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the application, so every screen's location checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(START.latitude);
        fix.setLongitude(START.longitude);
        fix.setTime(System.currentTimeMillis());
        // The network provider is enabled and holds the fix, so asking for the last known position
        // yields START.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // The geocoder holds only the start place while the first row's search runs.
        placeAt("天安门", START);

        Harness.launch();
        // The app-wide location (BaseApp) asked before the permission was there; it tries again after its interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The first launch has no token, so the login screen comes up first; home follows the
        // login.
        logIn(screen(LoginActivity.class));
        homeScreen = (HomeMainActivity) screen(HomeMainActivity.class);
        // lin_one picks the start while only START is known. The geocoder is then swapped to END
        // before lin_three picks the destination.
        pickPlace(homeScreen, R.id.lin_one);
        placeAt("西单", END);
        pickPlace(homeScreen, R.id.lin_three);
        TextView price = homeScreen.findViewById(R.id.expected_price);
        Harness.until(() -> price.getText().toString().startsWith("预计价格20.00元"));
        Harness.click(homeScreen.findViewById(R.id.bt_order_now));
        Activity progress = screen(OrderProgressActivity.class);
        // The user's open order gives the id used by every later moveOrder, orderStatus and
        // message.
        oId = Harness.SERVER.openOrderId(uId);
        return progress;
    }

    private void logIn(Activity login) {
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_password)).setText("pw123");
        // The login mode row and the image_select tick are clicked before bt_login, in the order a
        // user taps them.
        Harness.click(login.findViewById(R.id.lin_btuser));
        Harness.click(login.findViewById(R.id.image_select));
        Harness.click(login.findViewById(R.id.bt_login));
    }

    /** Opens the place search from the home screen's row and picks the first place it lists. */
    private static void pickPlace(Activity home, int row) {
        Harness.click(home.findViewById(row));
        // The intent is peeked before the search screen is taken, so receiveResult can hand the
        // same intent back to home.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity search = screen(MainActivity.class);
        RecyclerView list = search.findViewById(R.id.recy_search);
        Harness.until(() -> list.getAdapter().getItemCount() > 0);
        // Measured and laid out at 1080 by 1920 so that child 0 exists to be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        Harness.click(list.getChildAt(0));
        // The search's result is delivered to home by hand, which fills the chosen row from it.
        shadowOf(home).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** Starts the app again: with a token it goes home, where the open order brings up its progress screen. */
    private static Activity relaunch() {
        Harness.launch();
        return screen(OrderProgressActivity.class);
    }

    /** Brings up the screens the app starts until one of the type comes. */
    private static Activity screen(Class<? extends Activity> type) {
        // A one-element array lets the lambda keep the match. Screens of other types are taken
        // from the queue and dropped while waiting.
        Activity[] found = new Activity[1];
        Harness.until(() -> {
            Activity next = Harness.next();
            if (type.isInstance(next)) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View paySheet(Activity progress, int opener) {
        Harness.click(progress.findViewById(opener));
        return latestSheet();
    }

    /** The pay sheet last opened, or null when the last dialog is another. */
    private static View latestSheet() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts as the pay sheet only if it contains re_order_pay. Its root view is
        // returned so any id on the sheet can be found from it.
        View pay = dialog == null ? null : dialog.findViewById(R.id.re_order_pay);
        return pay == null ? null : pay.getRootView();
    }

    /** Balance on the sheet, 确认支付, the six digits into PayFragment; returns the screen the app opened, if any. */
    private static Activity payByBalance(Activity progress, View sheet, String digits) {
        // Reset so the wait below sees only the toast this payment causes.
        ShadowToast.reset();
        Harness.click(sheet.findViewById(R.id.re_balance_play));
        Harness.click(sheet.findViewById(R.id.re_order_pay));
        DialogFragment pay = (DialogFragment) ((AppCompatActivity) progress).getSupportFragmentManager().findFragmentByTag("Pay");
        // PayFragment's text must end with the sheet's amount minus its currency sign; for
        // example, "￥30.00" is checked as ending in "30.00".
        assertTrue(text(pay.getView(), R.id.tv_pay_content).endsWith(text(sheet, R.id.show_many_text).substring(1)));
        ((EditText) pay.getView().findViewById(R.id.pay_pwd_view)).setText(digits);
        // Six digits complete the entry. A toast marks the answer, and the screen the app opened
        // in response, such as password setup, is then taken from Harness.next.
        Harness.until(() -> ShadowToast.getLatestToast() != null);
        return Harness.next();
    }

    /** The pay-password tab of UpdatePasswordActivity: phone, the SMS code, the password twice, save. */
    private void setPayPassword(Activity passwords, String password) {
        // Only UpdatePasswordActivity is accepted, so a call after a payment that opened another
        // screen fails here.
        assertEquals(UpdatePasswordActivity.class, passwords.getClass());
        Harness.click(passwords.findViewById(R.id.tablayout_pay_password));
        ((EditText) passwords.findViewById(R.id.ed_pay_phone)).setText(phone);
        Harness.click(passwords.findViewById(R.id.bt_sendver));
        // The send button turns into a countdown once the code request is answered; only then is
        // the SMS code read from the server for this phone.
        Harness.until(() -> text(passwords, R.id.bt_sendver).startsWith("剩余"));
        ((EditText) passwords.findViewById(R.id.ed_pay_ver)).setText(Harness.SERVER.smsCode(phone));
        ((EditText) passwords.findViewById(R.id.ed_pay_paw)).setText(password);
        ((EditText) passwords.findViewById(R.id.ed_pay_paw_one)).setText(password);
        Harness.click(passwords.findViewById(R.id.re_save));
        Harness.until(passwords::isFinishing);
    }

    /** The map draws nothing here: the screen's driving route, which it hands to DrivingRouteOverlay, shows what it drew. */
    private static void assertRouteDrawn(Activity progress) {
        // The route result is set only after the route search answers, so it is waited for.
        Harness.until(() -> ReflectionHelpers.getField(progress, "mDriveRouteResult") != null);
        DriveRouteResult route = ReflectionHelpers.getField(progress, "mDriveRouteResult");
        assertEquals(START, AMapUtil.convertToLatLng(route.getStartPos()));
        assertEquals(END, AMapUtil.convertToLatLng(route.getTargetPos()));
        // The first path must have at least one step, so a route was actually computed.
        assertFalse(route.getPaths().get(0).getSteps().isEmpty());
    }

    private static void assertShown(Activity activity, boolean shown, int... ids) {
        for (int id : ids) {
            // The resource entry name is the failure message, naming the view whose visibility
            // differs.
            assertEquals(activity.getResources().getResourceEntryName(id), shown,
                    activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void post(String path, String json) throws Exception {
        // The JSON is posted straight to the server's base URL. The response is closed unread,
        // since only the registration it causes matters.
        Request request = new Request.Builder().url(Harness.SERVER.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        new OkHttpClient().newCall(request).execute().close();
    }

    /** The device's geocoder holds the one place the test puts there. */
    private static void placeAt(String name, LatLng point) {
        // Clearing first leaves this single place, with 北京市 as province and city and an empty
        // district; the name also serves as the address.
        GeoShadow.PLACES.clear();
        GeoShadow.PLACES.add(GeoShadow.place("北京市", "北京市", "", name, name, point.latitude, point.longitude));
    }
}
