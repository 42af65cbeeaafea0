// Stand-in for the JPush Android SDK's JPushInterface (the SDK is not served and the push server
// can't be had): the alias this device sets is bound at the stand-in server link
// (cn.jpush.android.service.PushServerLink), which delivers pushes for that alias to the app's receiver.
package cn.jpush.android.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import cn.jpush.android.service.PushServerLink;

public class JPushInterface {

    private static final String TAG = "JPush";
    private static final int REQUEST_NOTIFICATION_PERMISSION = 0x4a50;
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        PushServerLink.attach(context);
        log("init " + context.getPackageName());
    }

    /** Binds the alias, replacing any earlier one; an empty alias is refused. */
    public static void setAlias(Context context, int sequence, String alias) {
        if (alias == null || alias.trim().isEmpty()) {
            log("setAlias #" + sequence + " refused: empty alias");
            return;
        }
        PushServerLink.bindAlias(context, alias);
        log("setAlias #" + sequence + " " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        PushServerLink.unbindAlias(context);
        log("deleteAlias #" + sequence);
    }

    /** Asks for the notification permission (Android 13 and later) that showing pushes needs. */
    public static void requestPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 33 && context instanceof Activity
                && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATION_PERMISSION);
        }
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
