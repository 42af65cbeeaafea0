package com.almenex.usercost.ui.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.almenex.usercost.Harness;
import com.almenex.usercost.HomeMainActivity;
import com.almenex.usercost.R;
import com.almenex.usercost.utils.SPUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Test support for the drawer's screens: a passenger registered on the server stand-in, logged in
 * through LoginActivity, who opens screens from HomeMainActivity's drawer; post() sends what the
 * passenger's other screens would (placing, cancelling and paying orders) to set a run up.
 */
public class Passenger {
    private static final AtomicInteger COUNT = new AtomicInteger((int) (System.nanoTime() % 100000));
    private static final OkHttpClient HTTP = new OkHttpClient();

    public final String phone = "1390" + String.format("%07d", COUNT.incrementAndGet() % 10000000);
    public final String password = "pw" + phone.substring(7);
    public String uId;
    public String token;
    public HomeMainActivity home;

    /** Registers a new phone and logs in through the login screen, as a person would. */
    public Passenger() {
        post("login/passengerRegistration", "u_username", phone, "u_password", password, "u_registrationChannels", "3");
        Harness.launch();
        Activity login = Harness.next();
        Harness.click(login.findViewById(R.id.lin_btuser));
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        Harness.click(login.findViewById(R.id.image_select));
        Harness.click(login.findViewById(R.id.bt_login));
        Harness.until(() -> (home = (HomeMainActivity) Harness.next()) != null);
        uId = SPUtils.getString(RuntimeEnvironment.getApplication(), "u_id", "");
        token = SPUtils.getString(RuntimeEnvironment.getApplication(), "token", "");
    }

    /** Picks the drawer row and brings up the screen of the given type that it started. */
    public <T extends Activity> T open(int menuId, Class<T> type) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        MenuItem item = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(menuId);
        home.onNavigationItemSelected(item);
        return next(type);
    }

    /** The next started screen of the type, passing over others (the home screen's own). */
    public static <T extends Activity> T next(Class<T> type) {
        for (Activity next = Harness.next(); next != null; next = Harness.next()) {
            if (type.isInstance(next)) {
                return type.cast(next);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /** Posts to the server stand-in with this passenger's token; the reply as JSON. */
    public JsonObject post(String path, String... keysAndValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(Harness.SERVER.baseUrl() + path)
                .header("token", token == null ? "" : token)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Places an order and brings it to the status: 1, 5 cancelled, 8 ended (to pay), 7 paid. */
    public String order(int status, String price) {
        Harness.SERVER.setPriceRule("北京市", "北京市", price, "5");
        String oId = post("subsystem/passengerOrders", "u_id", uId, "o_orderType", "0", "pri_province", "北京市",
                "pri_city", "北京市", "o_placeOfDeparture", "天安门", "o_placeOfDepartureLongitude", "116.397",
                "o_placeOfDepartureLatitude", "39.908", "o_destination", "西单", "o_destinationLongitude", "116.374",
                "o_destinationLatitude", "39.907").getAsJsonObject("item").get("o_id").getAsString();
        if (status == 5) {
            post("login/passengersCancelOrder", "o_id", oId);
        }
        for (int step : new int[]{2, 3, 4, 8}) {
            if (status == 7 || status == 8) {
                Harness.SERVER.moveOrder(oId, step);
            }
        }
        if (status == 7) {
            Harness.SERVER.credit(uId, price);
            post("subsystem/passengerPayPasswordUpdate", "u_id", uId, "u_payPassword", "135790");
            post("subsystem/OrderUserpay", "o_paymentMethod", "2", "o_id", oId, "payPassword", "135790");
        }
        assertEquals(status, Harness.SERVER.orderStatus(oId));
        return oId;
    }
}
