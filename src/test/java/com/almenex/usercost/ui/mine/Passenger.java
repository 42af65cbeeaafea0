package com.almenex.usercost.ui.mine;

import android.app.Activity;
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

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Test support: a passenger registered on the server stand-in and logged in through LoginActivity,
 * who opens screens from the home screen's drawer. post() sends what the app's other screens would
 * (placing, cancelling, paying orders) to set a run up.
 */
public class Passenger {
    private static int count = (int) (System.nanoTime() % 1000000);
    public final String phone = "1390" + String.format("%07d", ++count);
    public final String password = "pw" + phone.substring(7);
    public final String uId;
    public String token = "";
    public final HomeMainActivity home;

    public Passenger() {
        post("login/passengerRegistration", "u_username", phone, "u_password", password);
        Harness.launch();
        Activity login = Harness.next();
        Harness.click(login.findViewById(R.id.lin_btuser));
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        Harness.click(login.findViewById(R.id.image_select));
        Harness.click(login.findViewById(R.id.bt_login));
        Harness.until(() -> SPUtils.getString(login, "token", "").length() > 0);
        home = next(HomeMainActivity.class);
        uId = SPUtils.getString(home, "u_id", "");
        token = SPUtils.getString(home, "token", "");
    }

    /** Opens the drawer and picks the row; the screen of the type that it started. */
    public <T extends Activity> T open(int menuId, Class<T> type) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(menuId));
        return next(type);
    }

    /** The next started screen of the type, passing over others. */
    public static <T extends Activity> T next(Class<T> type) {
        for (Activity next = Harness.next(); next != null; next = Harness.next()) {
            if (type.isInstance(next)) {
                return type.cast(next);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Posts to the server stand-in with this passenger's token; the reply. */
    public JsonObject post(String path, String... keysAndValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(Harness.SERVER.baseUrl() + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Places an order and brings it to the status: 1, 5 cancelled or 8 ended (to pay). */
    public String order(int status, String price) {
        Harness.SERVER.setPriceRule("北京市", "北京市", price, "5");
        String oId = post("subsystem/passengerOrders", "pri_province", "北京市", "pri_city", "北京市",
                "o_placeOfDeparture", "天安门", "o_placeOfDepartureLongitude", "116.39", "o_placeOfDepartureLatitude",
                "39.9", "o_destination", "西单", "o_destinationLongitude", "116.37", "o_destinationLatitude", "39.9")
                .getAsJsonObject("item").get("o_id").getAsString();
        if (status == 5) {
            post("login/passengersCancelOrder", "o_id", oId);
        } else if (status == 8) {
            Harness.SERVER.moveOrder(oId, 8);
        }
        return oId;
    }

    /** Pays an ended order from the balance, topped up by the amount, with a pay password set. */
    public void pay(String oId, String amount) {
        Harness.SERVER.credit(uId, amount);
        post("subsystem/passengerPayPasswordUpdate", "u_payPassword", "135790");
        post("subsystem/OrderUserpay", "o_paymentMethod", "2", "o_id", oId, "payPassword", "135790");
    }
}
