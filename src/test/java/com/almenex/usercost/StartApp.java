package com.almenex.usercost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start under Robolectric, its host, with the server stand-in: LunchActivity comes up, then
 * the steps a person types run one by one, each followed by what the screen shows; the last screen is
 * written as a PNG. Run as README says: mvn test -Dtest=StartApp -Dsteps="..." -Dshot=screen.png, or with
 * -Dinput=FILE, whose lines are followed as a person types them until a line "quit".
 * Steps, separated by ';' or lines: type ID TEXT · click ID-or-TEXT · allow / deny (the permissions the screen
 * asked for) · location LAT LON (the device's position) · place PROVINCE CITY DISTRICT NAME ADDRESS LAT LON (a
 * place the device's geocoder knows) · server METHOD ARGS (the driver side or the operator, through the server
 * stand-in's public methods, e.g. server setPriceRule 广东省 深圳市 25 5, server moveOrder 1 2) · drag ID DY (a finger
 * pulls the view DY pixels, negative is up) · pick FILE (the gallery or camera answers the picker with the image) ·
 * gps on / gps off (the device's GPS and network location) · back · wait MS · shot FILE.png
 * The device is a 1080×1920 phone: between steps its clock runs and the top screen is drawn each frame.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GeoShadow.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    private final List<Activity> screens = new ArrayList<>();
    private Bitmap display;

    @Test
    public void start() throws Exception {
        Harness.SERVER.toString();
        screens.add(Harness.launch());
        settle();
        String steps = System.getProperty("steps");
        BufferedReader in = steps != null ? new BufferedReader(new StringReader(steps.replace(';', '\n')))
                : new BufferedReader(new InputStreamReader(new FileInputStream(System.getProperty("input")), StandardCharsets.UTF_8));
        for (String step = in.readLine(); !"quit".equals(step); step = in.readLine()) {
            if (step == null) {
                if (steps != null) {
                    break;
                }
                Thread.sleep(300);
                Harness.until(() -> true);
                continue;
            }
            step = step.replaceAll("#.*", "").trim(); // a note after # is not typed
            String[] words = step.split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            switch (words[0]) {
                case "type":
                    ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                    break;
                case "click":
                    Harness.click(find(step.substring(6)));
                    break;
                case "allow":
                case "deny":
                    answerPermissions(words[0].equals("allow"));
                    break;
                case "location":
                    moveDevice(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                    break;
                case "place":
                    String[] p = step.split(" ");
                    GeoShadow.PLACES.add(GeoShadow.place(p[1], p[2], p[3], p[4], p[5],
                            Double.parseDouble(p[6]), Double.parseDouble(p[7])));
                    break;
                case "server":
                    System.out.println("  server: " + operate(step.split(" ")));
                    break;
                case "drag":
                    drag(find(words[1]), Float.parseFloat(words[2]));
                    break;
                case "pick":
                    pick(words[1]);
                    break;
                case "gps":
                    LocationManager manager = top().getSystemService(LocationManager.class);
                    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, words[1].equals("on"));
                    shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, words[1].equals("on"));
                    break;
                case "back":
                    top().onBackPressed();
                    break;
                case "wait":
                    Thread.sleep(Long.parseLong(words[1]));
                    break;
                case "shot":
                    shot(words[1]);
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            settle();
        }
        shot(System.getProperty("shot", "screen.png"));
    }

    /**
     * Lets replies arrive while the clock runs and the top screen is drawn frame by frame, brings up each
     * screen the app started and drops the finished ones.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            frame();
            Thread.sleep(20);
        }
        for (Activity next = Harness.next(); next != null; next = Harness.next()) {
            screens.add(next);
        }
        for (int i = screens.size() - 1; i > 0; i--) {
            Activity screen = screens.get(i);
            if (screen.isFinishing() && shadowOf(screen).getResultIntent() != null) {
                // as the system does: the result goes back to the screen that asked for it
                shadowOf(screens.get(i - 1)).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                        shadowOf(screen).getResultIntent());
            }
        }
        screens.removeIf(Activity::isFinishing);
        Activity top = top();
        System.out.println("  screen: " + (top == null ? "(none: the app closed)" : top.getClass().getSimpleName()));
        if (top != null) {
            List<String> texts = new ArrayList<>();
            collectTexts(root(), texts);
            System.out.println("  shows: " + texts);
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    /** Calls the server stand-in's public method of that name and number of words (text or whole numbers). */
    private static Object operate(String[] words) throws Exception {
        for (Method method : AppServer.class.getMethods()) {
            if (method.getName().equals(words[1]) && method.getParameterCount() == words.length - 2) {
                Object[] args = new Object[words.length - 2];
                for (int i = 0; i < args.length; i++) {
                    String word = words[i + 2];
                    args[i] = method.getParameterTypes()[i] == int.class ? Integer.parseInt(word)
                            : "null".equals(word) ? null : word;
                }
                return method.invoke(Harness.SERVER, args);
            }
        }
        throw new IllegalArgumentException("the server stand-in has no " + words[1] + " of " + (words.length - 2) + " words");
    }

    /** The device's GPS reports a position; the app's location requests answer once their interval has passed. */
    private void moveDevice(double lat, double lon) {
        LocationManager manager = top().getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    /** A finger goes down on the middle of the view, moves dy pixels a frame at a time and lifts. */
    private void drag(View view, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(view.getRootView(), down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(view.getRootView(), down, MotionEvent.ACTION_MOVE, x, y + dy * i / 10);
        }
        touch(view.getRootView(), down, MotionEvent.ACTION_UP, x, y + dy);
    }

    private static void touch(View window, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The system picker that the top screen asked for answers with the image file: the camera with its photo,
     * the gallery or file manager with the file's address.
     */
    private void pick(String file) throws IOException {
        ShadowActivity.IntentForResult asked = shadowOf(top()).getNextStartedActivityForResult();
        Intent answer = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())) {
            try (FileInputStream photo = new FileInputStream(file)) {
                answer.putExtra("data", BitmapFactory.decodeStream(photo));
            }
        } else {
            answer.setData(Uri.fromFile(new File(file)));
        }
        shadowOf(top()).receiveResult(asked.intent, Activity.RESULT_OK, answer);
    }

    /** The system's permission dialog: grants or refuses what the screen last asked for, and tells it. */
    private void answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(top().getApplication()).grantPermissions(request.requestedPermissions);
        }
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /** The newest open dialog of the top screen, else the screen's window. */
    private View root() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context context = dialogs.get(i).getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && context == top()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return top().getWindow().getDecorView();
    }

    /** A view by its id name in the app's R, or else the shown view whose text is the given words. */
    private View find(String name) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        View view = id == 0 ? null : root().findViewById(id);
        if (view == null && id != 0) {
            view = top().findViewById(id);
        }
        if (view == null) {
            view = byText(root(), name);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on " + top().getClass().getSimpleName());
        }
        return view;
    }

    private static View byText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The display's frame: the top window, as the system laid it out at the screen's size, is drawn; that runs
     * its animations.
     */
    private void frame() {
        if (top() != null) {
            root().draw(new Canvas(display()));
        }
    }

    private Bitmap display() {
        if (display == null) {
            display = Bitmap.createBitmap(top().getResources().getDisplayMetrics().widthPixels,
                    top().getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
        }
        return display;
    }

    private void shot(String file) throws Exception {
        View view = root();
        view.measure(View.MeasureSpec.makeMeasureSpec(display().getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display().getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, display().getWidth(), display().getHeight());
        display().eraseColor(0);
        view.draw(new Canvas(display()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            display().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  wrote " + file);
    }
}
