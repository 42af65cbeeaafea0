package com.almenex.usercost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import com.almenex.usercost.app.URLConstant;

import appserver.AppServer;

/**
 * Test support: the server stand-in, started once on the port that {@link AppTestRunner} chose, and the
 * waits that Robolectric's paused main looper needs while a reply comes back on the main thread.
 */
public final class Harness {
    public static final AppServer SERVER = startServer();

    private Harness() {
    }

    private static AppServer startServer() {
        String url = System.getProperty("usercost.base_url");
        int port = Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1"));
        AppServer server = new AppServer();
        try {
            try {
                server.start(port);
            } catch (java.net.BindException taken) {
                // A test class of another Robolectric set-up loads its own copy of the app: the port is the
                // first copy's, so this copy's stand-in takes another and the app is pointed at it.
                server = new AppServer();
                server.start(0);
                URLConstant.BASE_URL = server.baseUrl();
                URLConstant.DEF_RELEASE_URL = server.wsUrl();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and lets the click's posted work (ButterKnife re-arms through a post) run. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next of the app's own screens that it started, brought up as the system would; null when none
     * was started. System screens (permission requests, settings) are passed over.
     */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            System.out.println("  system screen: " + intent.getAction());
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the reply that starts the app's next screen and brings it up. */
    public static Activity awaitNext() {
        Activity[] next = new Activity[1];
        until(() -> (next[0] = next()) != null);
        return next[0];
    }

    /** Starts the app as the launcher does. */
    public static Activity launch() {
        return Robolectric.buildActivity(LunchActivity.class).setup().get();
    }
}
