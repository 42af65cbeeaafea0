package com.almenex.usercost;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.almenex.usercost.ui.login.LoginActivity;
import com.almenex.usercost.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The app against the server stand-in: a stale token is sent back to login (a new phone registering and logging
 * in is RegisteredActivityTest's).
 */
@RunWith(AppTestRunner.class)
public class ServerStandInTest {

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
