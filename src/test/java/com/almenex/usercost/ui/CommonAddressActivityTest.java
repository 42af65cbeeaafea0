/*
 * Drives the saved-address screen end to end against Harness.SERVER. A passenger first saves one
 * address through the API. The test then opens the list from the account screen and adds a second
 * address through the place search, which is started for a result. Last, it deletes the first
 * address, but only after confirming. Each step is checked twice: once in the rows the list binds,
 * and once in what the server then holds. Waits go through Harness.until because the list fills
 * from server replies. GeoShadow.PLACES decides what the place search finds, so it is set before
 * the search screen opens.
 */
package com.almenex.usercost.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almenex.usercost.AppTestRunner;
import com.almenex.usercost.GeoShadow;
import com.almenex.usercost.Harness;
import com.almenex.usercost.MainActivity;
import com.almenex.usercost.R;
import com.almenex.usercost.app.URLConstant;
import com.almenex.usercost.ui.mine.Mine_AccountActivity;
import com.almenex.usercost.ui.mine.Passenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Saved addresses: the list, adding one through the place search, deleting after the confirm dialog. */
@RunWith(AppTestRunner.class)
@Config(shadows = GeoShadow.class)
public class CommonAddressActivityTest {

    @Test
    public void listsAddsThroughThePlaceSearchAndDeletesAfterConfirming() {
        // The field is static, so a value left by an earlier test in the same run would carry
        // over. Nulling it keeps this test independent of test order.
        URLConstant.aMapLocationUrlCon = null; // a fresh process has had no fix
        Passenger p = new Passenger();
        // Seeds a known first row before the screen opens. In the expected row text,
        // add_detailedAddress becomes the title, and province, city, area and street run together
        // as the message.
        p.post("subsystem/addressAdd", "add_province", "北京市", "add_city", "北京市", "add_area", "朝阳区",
                "add_street", "建国路87号", "add_detailedAddress", "公司", "add_longitude", "116.47", "add_latitude", "39.9");
        // The search can only find what PLACES holds. Clearing first drops places added by earlier
        // tests, so the first search result is this one place.
        GeoShadow.PLACES.clear();
        GeoShadow.PLACES.add(GeoShadow.place("北京市", "北京市", "西城区", "西单大悦城", "西单北大街131号", 39.91, 116.373));

        // The list is reached the way a user reaches it: the account screen's re_point row starts
        // Common_AddressActivity, and Passenger.next picks that screen up.
        Mine_AccountActivity account = p.open(R.id.nav_username, Mine_AccountActivity.class);
        Harness.click(account.findViewById(R.id.re_point));
        Common_AddressActivity screen = Passenger.next(Common_AddressActivity.class);
        RecyclerView list = screen.findViewById(R.id.address_recy);
        // One saved address plus the footer row, which rows renders as "+". With one address, the
        // footer sits at position 1.
        Harness.until(() -> rows(list).equals("公司 北京市北京市朝阳区建国路87号; +"));
        // Position 1 is the footer; its lin_add starts the place search for a result.
        Harness.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lin_add));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The same started intent is handed back later, so the screen can match the result to
        // request 1008.
        assertEquals(1008, started.requestCode);
        // The search screen is built by hand from the started intent. Its result therefore has to
        // be delivered to the list screen by the receiveResult call below.
        MainActivity search = Robolectric.buildActivity(MainActivity.class, started.intent).setup().get();
        ((EditText) search.findViewById(R.id.ed_search)).setText("西单");
        RecyclerView places = search.findViewById(R.id.recy_search);
        Harness.until(() -> places.findViewHolderForAdapterPosition(0) != null);
        // Picking the first place sets the search screen's result code and intent. Handing them to
        // the list screen makes it add the place on the server.
        Harness.click(places.findViewHolderForAdapterPosition(0).itemView);
        shadowOf(screen).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The new place comes after the existing row and before the footer. Its title is the place
        // name; its message is province, city, district and street.
        Harness.until(() -> rows(list).equals("公司 北京市北京市朝阳区建国路87号; 西单大悦城 北京市北京市西城区西单北大街131号; +"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The stored longitude is the picked place's 116.373. This shows the coordinates travel
        // from GeoShadow, through the result intent, into the add request.
        assertEquals("116.373", p.post("subsystem/addressFindAll").getAsJsonArray("item").get(1).getAsJsonObject()
                .get("add_longitude").getAsString());

        // Tapping the delete icon only opens the confirm dialog; nothing is deleted yet.
        Harness.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_image));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除常用地址", ((TextView) confirm.findViewById(R.id.show_text)).getText().toString());
        // bt_no closes the dialog without deleting, which the final count of one address bears
        // out.
        Harness.click(confirm.findViewById(R.id.bt_no));
        assertFalse(confirm.isShowing());
        // The second tap is confirmed with bt_yes and removes row 0, the seeded address.
        Harness.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_image));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes));
        Harness.until(() -> rows(list).equals("西单大悦城 北京市北京市西城区西单北大街131号; +"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Two addresses minus one confirmed delete leaves one, so the cancelled dialog removed
        // nothing.
        assertEquals(1, p.post("subsystem/addressFindAll").getAsJsonArray("item").size());
    }

    /** Title and address of each row, bound as the list binds them; the footer as "+". */
    private static String rows(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A fresh holder is created and bound for each position instead of reading laid-out
            // children, so rows that are off screen or not yet laid out still count.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.tv_title);
            // Only data rows carry tv_title; a holder without it is taken as the footer. Example:
            // one address plus the footer gives "公司 北京市北京市朝阳区建国路87号; +".
            text.append(title == null ? "+" : title.getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.tv_message)).getText() + "; ");
        }
        return text.toString();
    }
}
