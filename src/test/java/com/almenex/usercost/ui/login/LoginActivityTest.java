/*
 * Runs the login screen end to end against the test server: registering a number directly over
 * HTTP, logging in by password or by SMS code, and checking the refusal toasts, the stored u_id
 * and token, the permission dialogs and the location prompt. The public helpers newPhone,
 * register, openLogin, loggedInHome and type are also used by other tests to reach the login or a
 * logged-in home screen. Each test starts the app afresh through openLogin, and the SMS tests read
 * the sent code from the server only after the send button has turned disabled, which marks that
 * the request was made.
 */
package com.almenex.usercost.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.almenex.usercost.AppTestRunner;
import com.almenex.usercost.Harness;
import com.almenex.usercost.HomeMainActivity;
import com.almenex.usercost.R;
import com.almenex.usercost.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.SecureRandom;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Password and SMS-code login, the permission request and the GPS prompt, from the app's start. */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    /** A fresh mainland mobile number. */
    public static String newPhone() {
        // The added number ranges from 100000000 to 999999998, so it always has nine digits and
        // the result eleven: nextInt giving 23456789 yields 123456789 and the phone 13123456789.
        return "13" + (100000000 + new SecureRandom().nextInt(899999999));
    }

    /** Registers the phone as the registration screen's request would (the driver-side set-up). */
    public static void register(String phone, String password) throws Exception {
        // Built by concatenation with no escaping, so phone and password must not contain quotes
        // or backslashes.
        String json = "{\"u_username\":\"" + phone + "\",\"u_password\":\"" + password + "\"}";
        Request request = new Request.Builder().url(Harness.SERVER.baseUrl() + "login/passengerRegistration")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // try-with-resources closes the response and its body after the check.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The registration counts as done only if the reply body contains 注册成功.
            assertTrue(response.body().string().contains("注册成功"));
        }
    }

    /** Starts the app and opens the login screen it sends a new user to. */
    public static LoginActivity openLogin() {
        Harness.launch();
        return (LoginActivity) Harness.next();
    }

    /** Registers a fresh phone and logs in with it through the login screen; returns the home screen. */
    public static HomeMainActivity loggedInHome() throws Exception {
        return loggedInHome(newPhone());
    }

    /** Registers the phone and logs in with it through the login screen; returns the home screen. */
    public static HomeMainActivity loggedInHome(String phone) throws Exception {
        // Every such user gets the password pw123456, which the login below types in.
        register(phone, "pw123456");
        LoginActivity login = openLogin();
        type(login, R.id.ed_phone, phone);
        type(login, R.id.ed_password, "pw123456");
        // Ticks the agreement box; without it the login is refused with a toast instead of
        // reaching the server, as passwordLoginRefusals shows.
        Harness.click(login.findViewById(R.id.image_select));
        Harness.click(login.findViewById(R.id.bt_login));
        // Waits for the next screen, since the login only moves on after the server's reply.
        return (HomeMainActivity) Harness.awaitNext();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks and waits for a toast. */
    private static String clickForToast(Activity activity, int id) {
        // Clears earlier toasts so the wait below ends only on a toast shown after this click.
        ShadowToast.reset();
        Harness.click(activity.findViewById(id));
        Harness.until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next started screen with the given action, passing over the others. */
    private static Intent started(String action) {
        Intent intent;
        // Drains the application's started-activity queue: intents with other actions are consumed
        // and lost, and null comes back once the queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void passwordLoginStoresTokenAndOpensHome() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = openLogin();
        type(login, R.id.ed_phone, phone);
        type(login, R.id.ed_password, "secret1");
        Harness.click(login.findViewById(R.id.image_select));
        ImageView accepted = login.findViewById(R.id.image_select);
        // One click on the box switches its image to select_private.
        assertEquals(R.mipmap.select_private, shadowOf(accepted.getDrawable()).getCreatedFromResId());
        Harness.click(login.findViewById(R.id.bt_login));
        assertEquals(HomeMainActivity.class, Harness.awaitNext().getClass());
        Context app = RuntimeEnvironment.getApplication();
        // The stored u_id must be the id the server gave this phone, and the token must not be
        // empty.
        assertEquals(Harness.SERVER.userId(phone), SPUtils.getString(app, "u_id", ""));
        assertFalse(SPUtils.getString(app, "token", "").isEmpty());
    }

    @Test
    public void passwordLoginRefusals() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = openLogin();
        type(login, R.id.ed_phone, phone);
        type(login, R.id.ed_password, "secret1");
        assertEquals("请勾选同意用户协议和隐私政策", clickForToast(login, R.id.bt_login));
        // Two clicks leave the box unticked again, so the refusal repeats.
        Harness.click(login.findViewById(R.id.image_select));
        Harness.click(login.findViewById(R.id.image_select));
        assertEquals("请勾选同意用户协议和隐私政策", clickForToast(login, R.id.bt_login));
        Harness.click(login.findViewById(R.id.image_select));
        // Each bad number is refused before the server: empty, ten digits, and eleven digits
        // starting with 12; the number is the assertion's message.
        for (String bad : new String[] {"", "1381234567", "12812345678"}) {
            type(login, R.id.ed_phone, bad);
            assertEquals(bad, "请输入正确的手机号", clickForToast(login, R.id.bt_login));
        }
        type(login, R.id.ed_phone, phone);
        // A password of spaces only is refused as empty.
        type(login, R.id.ed_password, "   ");
        assertEquals("密码不能为空", clickForToast(login, R.id.bt_login));
        type(login, R.id.ed_password, "secret2");
        assertEquals("密码错误", clickForToast(login, R.id.bt_login));
        // A fresh, unregistered number gets the not-registered toast from the server.
        type(login, R.id.ed_phone, newPhone());
        assertEquals("该手机号未注册", clickForToast(login, R.id.bt_login));
        // No refusal started a screen or stored a token.
        assertNull(Harness.next());
        assertEquals("", SPUtils.getString(login, "token", ""));
    }

    @Test
    public void smsCodeLoginCountsDownAndLogsIn() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = openLogin();
        // lin_btver switches the screen to SMS code login.
        Harness.click(login.findViewById(R.id.lin_btver));
        Harness.click(login.findViewById(R.id.image_select));
        type(login, R.id.ed_phone, phone);
        Button send = login.findViewById(R.id.bt_sendver);
        Harness.click(send);
        Harness.until(() -> !send.isEnabled());
        // The countdown starts at 60 seconds; 30 seconds of looper time leave 30, and 31 more, 61
        // in all, end it, turning the button back on as 重新发送.
        assertEquals("剩余60秒", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("剩余30秒", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isEnabled());
        type(login, R.id.ed_ver, Harness.SERVER.smsCode(phone));
        Harness.click(login.findViewById(R.id.bt_login));
        assertEquals(HomeMainActivity.class, Harness.awaitNext().getClass());
        assertEquals(Harness.SERVER.userId(phone), SPUtils.getString(login, "u_id", ""));
    }

    @Test
    public void smsCodeLoginRefusals() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = openLogin();
        Harness.click(login.findViewById(R.id.lin_btver));
        Harness.click(login.findViewById(R.id.image_select));
        // Sending a code with no phone is refused before any request.
        assertEquals("请输入手机号", clickForToast(login, R.id.bt_sendver));
        type(login, R.id.ed_phone, phone);
        type(login, R.id.ed_ver, "1234");
        // Before any code has been sent, a typed code is refused.
        assertEquals("验证码输入不正确", clickForToast(login, R.id.bt_login));
        Harness.click(login.findViewById(R.id.bt_sendver));
        Harness.until(() -> !login.findViewById(R.id.bt_sendver).isEnabled());
        String code = Harness.SERVER.smsCode(phone);
        type(login, R.id.ed_ver, "");
        // An empty code gets its own toast, distinct from a wrong one.
        assertEquals("验证码不能为空", clickForToast(login, R.id.bt_login));
        type(login, R.id.ed_ver, code + "0");
        assertEquals("验证码输入不正确", clickForToast(login, R.id.bt_login));
        // The right code, but another phone than the one it was sent to (one with the same password).
        String other = newPhone();
        register(other, "secret1");
        type(login, R.id.ed_phone, other);
        type(login, R.id.ed_ver, code);
        // The code is tied to the phone it was sent to, so another registered phone cannot use it.
        assertEquals("验证码输入不正确", clickForToast(login, R.id.bt_login));
        type(login, R.id.ed_phone, "123");
        type(login, R.id.ed_ver, code);
        // The phone format is checked before the code, so a valid code still gets the phone toast.
        assertEquals("请输入正确的手机号", clickForToast(login, R.id.bt_login));
        assertNull(Harness.next());
    }

    @Test
    public void deniedPermissionsAreNamedAndSettingsOffered() {
        LoginActivity login = openLogin();
        // The request made when the login screen starts is read back from the activity's shadow.
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertEquals(new HashSet<>(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)),
                new HashSet<>(Arrays.asList(asked)));
        // Results line up with asked by index: camera and both storage permissions are denied,
        // location and phone state granted, so three of the six are refused.
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            boolean storage = asked[i].contains("EXTERNAL_STORAGE");
            results[i] = storage || asked[i].equals(Manifest.permission.CAMERA)
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // Refused once: the system would still ask, so the tip says what was refused.
        shadowOf(login.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Delivered directly, with request code 0, as the system would after the user answered.
        login.onRequestPermissionsResult(0, asked, results);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String tip = ((TextView) dialog.findViewById(R.id.tip_tv)).getText().toString();
        // The two storage permissions are named once, so the tip lists two names.
        assertEquals(login.getString(R.string.tip_reject_permission_place_holder, "相机, 存储"), sortedTip(tip));
        Harness.click(dialog.findViewById(R.id.confirm));
        assertFalse(dialog.isShowing());
        // Confirming opens the app's details settings page for this package.
        Intent settings = started(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertNotNull(settings);
        assertEquals("package:com.almenex.usercost", settings.getDataString());
        // Refused for good: the tip says to allow them in the settings.
        shadowOf(login.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        login.onRequestPermissionsResult(0, asked, results);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        tip = ((TextView) dialog.findViewById(R.id.tip_tv)).getText().toString();
        assertEquals(login.getString(R.string.tip_permission_reboot_place_holder, "相机, 存储"), sortedTip(tip));
        Harness.click(dialog.findViewById(R.id.confirm));
        assertNotNull(started(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        // All granted: no dialog, and the next start asks for nothing.
        ShadowDialog.reset();
        // With every result granted, no dialog must appear.
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        login.onRequestPermissionsResult(0, asked, results);
        assertNull(ShadowDialog.getLatestDialog());
        // Granting the permissions in the application makes the next start ask for none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        assertNull(shadowOf(openLogin()).getLastRequestedPermission());
    }

    /** The tip with its names in a fixed order (the app joins them from a set). */
    private static String sortedTip(String tip) {
        // Either join order of the two names compares equal to the expected text.
        return tip.replace("存储, 相机", "相机, 存储");
    }

    @Test
    public void gpsOffOffersLocationSettingsOnLoginAndHome() throws Exception {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Location on with only the network provider enabled does not count as off: no prompt.
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        openLogin();
        assertNull(gpsPrompt());
        // With both providers off the prompt appears on the next start.
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        openLogin();
        AlertDialog prompt = gpsPrompt();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        // The negative button closes the prompt without opening location settings.
        assertNull(started(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        // The home screen must show the prompt as well, and its positive button opens location
        // settings.
        loggedInHome();
        prompt = gpsPrompt();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertNotNull(started(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /** The GPS prompt showing (among the dialogs shown since the last look), or null. */
    private static AlertDialog gpsPrompt() {
        AlertDialog prompt = null;
        // Looks through every dialog shown since the last reset; if more than one matching prompt
        // is showing, the last one wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null && "开启定位".contentEquals(message.getText())) {
                prompt = (AlertDialog) dialog;
                // A matching prompt must also carry 打开 on its positive button.
                assertEquals("打开", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            }
        }
        // Clears the shown dialogs so the next call sees only prompts shown after this one.
        ShadowDialog.reset();
        return prompt;
    }
}
