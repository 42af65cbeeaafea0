/*
 * Checks the feedback screen. A message of spaces only is refused with a toast, and the screen
 * stays open. A real message is trimmed, sent and stored by Harness.SERVER under the passenger's
 * id, and the screen closes.
 */
package com.almenex.usercost.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.almenex.usercost.AppTestRunner;
import com.almenex.usercost.Harness;
import com.almenex.usercost.R;
import com.almenex.usercost.ui.mine.Passenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Feedback: an empty message is refused; a message is sent and the server keeps it for the user. */
@RunWith(AppTestRunner.class)
public class OpinionActivityTest {

    @Test
    public void sendsTheMessageWhichTheServerStoresForTheUser() {
        Passenger p = new Passenger();
        OpinionActivity screen = p.open(R.id.nav_feedback, OpinionActivity.class);
        ((EditText) screen.findViewById(R.id.ed_opinion)).setText("   ");
        Harness.click(screen.findViewById(R.id.bt_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.ed_opinion)).setText(" 司机很准时，谢谢 ");
        Harness.click(screen.findViewById(R.id.bt_submit));
        Harness.until(screen::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The stored text has lost its leading and trailing spaces, so the app trims before
        // sending.
        assertEquals(Collections.singletonList("司机很准时，谢谢"), Harness.SERVER.feedback(p.uId));
    }
}
