package com.almenex.usercost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.almenex.usercost.ui.login.LoginActivity;
import com.almenex.usercost.ui.login.RegisteredActivity;
import com.almenex.usercost.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The app against the server stand-in: a new phone registers and logs in; a stale token is sent back to login. */
@RunWith(AppTestRunner.class)
public class ServerStandInTest {

    @Test
    public void registeringANewPhoneLogsInToHome() {
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        Harness.launch();
        Activity login = Harness.next();
        Harness.click(login.findViewById(R.id.bt_registered));
        Activity register = Harness.next();
        assertEquals(RegisteredActivity.class, register.getClass());
        ((EditText) register.findViewById(R.id.ed_phone)).setText(phone);
        Harness.click(register.findViewById(R.id.bt_sendver));
        Harness.until(() -> Harness.SERVER.smsCode(phone) != null);
        ((EditText) register.findViewById(R.id.ed_ver)).setText(Harness.SERVER.smsCode(phone));
        ((EditText) register.findViewById(R.id.ed_password)).setText("secret1");
        ((EditText) register.findViewById(R.id.ed_password_two)).setText("secret1");
        Harness.click(register.findViewById(R.id.image_select));
        Harness.click(register.findViewById(R.id.bt_ver));

        Activity[] home = new Activity[1];
        Harness.until(() -> (home[0] = Harness.next()) != null);
        assertEquals(HomeMainActivity.class, home[0].getClass());
        assertEquals(Harness.SERVER.userId(phone), SPUtils.getString(home[0], "u_id", ""));
        assertFalse(SPUtils.getString(home[0], "token", "").isEmpty());
    }

    @Test
    public void aWrongTokenSendsTheAppBackToLogin() {
        SPUtils.putString(RuntimeEnvironment.getApplication(), "token", "not-a-token");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "u_id", "1");
        Harness.launch();
        Activity home = Harness.next();
        assertEquals(HomeMainActivity.class, home.getClass());

        Activity[] login = new Activity[1];
        Harness.until(() -> (login[0] = Harness.next()) != null);
        assertEquals(LoginActivity.class, login[0].getClass());
        assertEquals("", SPUtils.getString(login[0], "token", ""));
    }
}
