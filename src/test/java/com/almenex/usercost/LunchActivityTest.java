/*
 * Launches the app from its first screen. With no saved token it goes to LoginActivity and
 * finishes itself. With a token and a user id it opens the home screen, and the test checks that
 * the map, the drawer and exactly one navigation header exist.
 */
package com.almenex.usercost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.almenex.usercost.ui.login.LoginActivity;
import com.almenex.usercost.utils.SPUtils;
import com.amap.api.maps.MapView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The start: LunchActivity sends a new user to login and a logged-in one to the home screen. */
@RunWith(AppTestRunner.class)
public class LunchActivityTest {

    @Test
    public void withoutTokenOpensLogin() {
        Activity lunch = Harness.launch();
        Activity next = Harness.next();
        assertEquals(LoginActivity.class, next.getClass());
        assertTrue(lunch.isFinishing());
    }

    @Test
    public void withTokenOpensHomeWithMapDrawerAndHeader() {
        // The token's value is not checked at this step; a saved token and user id are enough to
        // reach the home screen.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "token", "some-token");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "u_id", "1");
        Harness.launch();
        Activity home = Harness.next();
        assertEquals(HomeMainActivity.class, home.getClass());
        assertNotNull(home.findViewById(R.id.map));
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertNotNull(drawer);
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals(1, nav.getHeaderCount());
        assertNotNull(nav.getHeaderView(0).findViewById(R.id.tv_nav_user));
        // Checks that the map view is AMap's MapView, not just any view with that id.
        assertTrue(home.findViewById(R.id.map) instanceof MapView);
    }
}
