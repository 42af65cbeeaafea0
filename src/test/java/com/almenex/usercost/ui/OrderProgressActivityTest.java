package com.almenex.usercost.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almenex.usercost.AppTestRunner;
import com.almenex.usercost.Harness;
import com.almenex.usercost.HomeMainActivity;
import com.almenex.usercost.MainActivity;
import com.almenex.usercost.R;
import com.almenex.usercost.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** OrderProgressActivity from the app's start: an order placed on the home screen, then the driver side moves it. */
@RunWith(AppTestRunner.class)
@Config(shadows = OrderProgressActivityTest.Places.class)
public class OrderProgressActivityTest {
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity progress = placeOrder();
        System.out.println("PROGRESS " + progress.getClass() + " title=" + text(progress, R.id.text_title));
    }

    /** Registers a fresh phone, logs in through LoginActivity and places a real-time order from the home screen. */
    private Activity placeOrder() throws Exception {
        String phone = "139" + String.format(Locale.US, "%08d", PHONES.incrementAndGet() % 100000000);
        post("login/passengerRegistration", "{\"u_username\":\"" + phone + "\",\"u_password\":\"pw123\",\"u_registrationChannels\":\"3\"}");
        Harness.SERVER.setPriceRule("北京市", "北京市", "20", "5");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        geocode("天安门", 39.9, 116.4);

        Harness.launch();
        // The app-wide location (BaseApp) asked before the permission was there; it tries again after its interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity login = Harness.next();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_password)).setText("pw123");
        Harness.click(login.findViewById(R.id.lin_btuser));
        Harness.click(login.findViewById(R.id.image_select));
        Harness.click(login.findViewById(R.id.bt_login));
        Activity[] home = new Activity[1];
        Harness.until(() -> (home[0] = Harness.next()) != null);
        assertEquals(HomeMainActivity.class, home[0].getClass());
        pick(home[0], R.id.lin_one, 1001);
        geocode("西单", 39.91, 116.37);
        pick(home[0], R.id.lin_three, 1002);
        TextView price = home[0].findViewById(R.id.expected_price);
        Harness.until(() -> price.getText().toString().startsWith("预计价格"));
        Harness.click(home[0].findViewById(R.id.bt_order_now));
        Activity[] next = new Activity[1];
        Harness.until(() -> (next[0] = Harness.next()) != null);
        return next[0];
    }

    private static void pick(Activity home, int row, int request) {
        Harness.click(home.findViewById(row));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity search = Harness.next();
        assertEquals(MainActivity.class, search.getClass());
        RecyclerView list = search.findViewById(R.id.recy_search);
        System.out.println("LOC " + com.almenex.usercost.app.URLConstant.aMapLocationUrlCon);
        Harness.until(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        Harness.click(list.getChildAt(0));
        shadowOf(home).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    private static void geocode(String name, double lat, double lon) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setAdminArea("北京市");
        a.setLocality("北京市");
        a.setLatitude(lat);
        a.setLongitude(lon);
        Places.found = Collections.singletonList(a);
    }

    /** The device's geocoder: answers every lookup with the place the test put there. */
    @Implements(Geocoder.class)
    public static class Places {
        static List<Address> found = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return new ArrayList<>(found);
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(new ArrayList<>(found));
        }
    }

    private static String post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(Harness.SERVER.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
