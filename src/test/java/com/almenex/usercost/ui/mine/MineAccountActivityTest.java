/*
 * Robolectric tests of Mine_AccountActivity, opened from the home drawer by a logged-in Passenger.
 * The first test sets a nickname and an address on the server before opening the screen, checks
 * the nickname, phone and address texts, then changes the nickname and the phone through the rows'
 * input dialogs. It also checks that the server stored the new nickname. The second test checks
 * the intents that the avatar dialog's camera and album rows start for ImageSelectorActivity. It
 * then returns a real JPEG path as the album result and waits for the avatar to show and for the
 * server to record an uploaded picture path.
 */
package com.almenex.usercost.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.almenex.usercost.AppTestRunner;
import com.almenex.usercost.Harness;
import com.almenex.usercost.R;
import com.donkingliang.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The account screen: the profile, the nickname and phone dialogs, a new avatar through the image selector. */
@RunWith(AppTestRunner.class)
public class MineAccountActivityTest {

    @Test
    public void showsTheProfileAndTheDialogsChangeNicknameAndPhoneOnly() {
        Passenger p = new Passenger();
        // The profile data is posted before the screen opens, so the screen's first load has to
        // show it.
        p.post("subsystem/personalInfoUpdate", "u_nickname", "老王");
        p.post("subsystem/addressAdd", "add_detailedAddress", "西单大悦城", "add_longitude", "116.37", "add_latitude", "39.9");
        Mine_AccountActivity account = p.open(R.id.nav_username, Mine_AccountActivity.class);
        // The profile helper joins nickname, phone and address with single spaces, and the check
        // is repeated until the asynchronous load has filled all three.
        Harness.until(() -> profile(account).equals("老王 " + p.phone + " 西单大悦城"));
        edit(account, R.id.re_nicename, "小李");
        Harness.until(() -> profile(account).equals("小李 " + p.phone + " 西单大悦城"));
        edit(account, R.id.re_phone, "13700001111");
        Harness.until(() -> profile(account).equals("小李 13700001111 西单大悦城"));
        // Confirming a dialog must also close it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Reading the server's profile proves the new nickname was posted, not only shown on
        // screen.
        assertEquals("小李", p.post("subsystem/personalInfoInquiry").getAsJsonObject("item").get("u_nickname").getAsString());
    }

    @Test
    public void cameraAndAlbumRowsOpenTheSelectorAndThePickedImageBecomesTheAvatar() throws Exception {
        Passenger p = new Passenger();
        Mine_AccountActivity account = p.open(R.id.nav_username, Mine_AccountActivity.class);
        ShadowActivity shadow = shadowOf(account);
        Harness.click(account.findViewById(R.id.re_minehead));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.lin_selectcmera));
        // Picking the camera row closes the dialog it was chosen from.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra(ImageSelectorActivity.EXTRA_ONLY_CAMERA, false));
        assertTrue(camera.getBooleanExtra(ImageSelectorActivity.EXTRA_CROP, false));
        Harness.click(account.findViewById(R.id.re_minehead));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.lin_select_album));
        Intent album = shadow.getNextStartedActivityForResult().intent;
        // The fallbacks are chosen to fail on a missing extra: true for camera-only, and 0 where a
        // max count of 1 is expected.
        assertFalse(album.getBooleanExtra(ImageSelectorActivity.EXTRA_ONLY_CAMERA, true));
        assertEquals(1, album.getIntExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, 0));

        File picked = new File(account.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 40x30 JPEG is written to the cache directory so the screen has an actual
            // image to decode and upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageView head = account.findViewById(R.id.mine_head);
        assertNull(head.getDrawable());
        // -1 is Activity.RESULT_OK, and the picked path travels as a one-element string list under
        // select_result, answering the album request.
        shadow.receiveResult(album, -1, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(picked.getPath()))));
        Harness.until(() -> head.getDrawable() instanceof BitmapDrawable);
        // The server names an upload as upload/, a run of word characters and the lower-cased
        // extension of the sent file name, so picked.jpg must come back as a .jpg path.
        assertTrue(p.post("subsystem/personalInfoInquiry").getAsJsonObject("item").get("pic_path").getAsString()
                .matches("upload/\\w+\\.jpg"));
    }

    /** Opens the row's dialog, types the new value and confirms. */
    private static void edit(Mine_AccountActivity account, int row, String value) {
        Harness.click(account.findViewById(row));
        // This relies on the row click having just shown a dialog, because getLatestDialog returns
        // the most recently shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_lable)).setText(value);
        Harness.click(dialog.findViewById(R.id.btnSubmit));
    }

    private static String profile(Mine_AccountActivity account) {
        // The order nickname, phone, address and the single spaces between them must match the
        // strings the test expects.
        return ((TextView) account.findViewById(R.id.mine_niceName_tx)).getText() + " "
                + ((TextView) account.findViewById(R.id.mine_phone_tx)).getText() + " "
                + ((TextView) account.findViewById(R.id.mine_point_te)).getText();
    }
}
