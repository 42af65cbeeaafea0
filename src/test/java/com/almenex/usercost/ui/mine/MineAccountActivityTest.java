package com.almenex.usercost.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.almenex.usercost.AppTestRunner;
import com.almenex.usercost.Harness;
import com.almenex.usercost.R;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The account screen: the profile, the nickname and phone dialogs, a new avatar through the image selector. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineAccountActivityTest {

    @Test
    public void showsTheProfileAndTheDialogsChangeNicknameAndPhoneOnly() {
        Passenger p = new Passenger();
        p.post("subsystem/personalInfoUpdate", "u_id", p.uId, "pic_path", "", "u_nickname", "老王", "u_phone", "");
        p.post("subsystem/addressAdd", "u_id", p.uId, "add_detailedAddress", "西单大悦城", "add_longitude", "116.37",
                "add_latitude", "39.91");
        Mine_AccountActivity account = p.open(R.id.nav_username, Mine_AccountActivity.class);
        Harness.until(() -> text(account, R.id.mine_niceName_tx).equals("老王"));
        assertEquals(p.phone, text(account, R.id.mine_phone_tx));
        assertEquals("西单大悦城", text(account, R.id.mine_point_te));

        edit(account, R.id.re_nicename, "小李");
        Harness.until(() -> text(account, R.id.mine_niceName_tx).equals("小李"));
        assertEquals(p.phone, text(account, R.id.mine_phone_tx));
        edit(account, R.id.re_phone, "13700001111");
        Harness.until(() -> text(account, R.id.mine_phone_tx).equals("13700001111"));
        assertEquals("小李", text(account, R.id.mine_niceName_tx));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JsonObject item = p.post("subsystem/personalInfoInquiry", "u_id", p.uId).getAsJsonObject("item");
        assertEquals("小李 13700001111 西单大悦城", item.get("u_nickname").getAsString() + " "
                + item.get("u_phone").getAsString() + " " + item.get("add_detailedAddress").getAsString());
    }

    @Test
    public void cameraAndAlbumRowsOpenTheSelectorAndThePickedImageBecomesTheAvatar() throws Exception {
        Passenger p = new Passenger();
        Mine_AccountActivity account = p.open(R.id.nav_username, Mine_AccountActivity.class);
        ShadowActivity shadow = shadowOf(account);
        Harness.click(account.findViewById(R.id.re_minehead));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.lin_selectcmera));
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra(ImageSelectorActivity.EXTRA_ONLY_CAMERA, false));
        assertTrue(camera.getBooleanExtra(ImageSelectorActivity.EXTRA_CROP, false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Harness.click(account.findViewById(R.id.re_minehead));
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.lin_select_album));
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertFalse(album.intent.getBooleanExtra(ImageSelectorActivity.EXTRA_ONLY_CAMERA, true));
        assertEquals(1, album.intent.getIntExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, 0));

        File picked = new File(account.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        shadow.receiveResult(album.intent, -1, new Intent().putStringArrayListExtra("select_result", paths));
        ImageView head = account.findViewById(R.id.mine_head);
        Harness.until(() -> p.post("subsystem/personalInfoInquiry", "u_id", p.uId).getAsJsonObject("item")
                .get("pic_path").getAsString().matches("upload/\\w+\\.jpg"));
        Harness.until(() -> head.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60 && Color.blue(centre) < 60);
    }

    /** Opens the row's dialog, types the new value and confirms. */
    private static void edit(Mine_AccountActivity account, int row, String value) {
        Harness.click(account.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_lable)).setText(value);
        Harness.click(dialog.findViewById(R.id.btnSubmit));
    }

    private static String text(Mine_AccountActivity account, int id) {
        return ((TextView) account.findViewById(id)).getText().toString();
    }
}
