// Stand-in only (no JPush class of this name): the link between the JPush stand-in on the device and
// a stand-in push server. The device binds its alias here (kept in SharedPreferences of its own, as a
// real server keeps it across app restarts); deliver() pushes a notification to a bound alias by an
// explicit broadcast to the app's receiver registered for cn.jpush.android.intent.RECEIVE_MESSAGE.
package cn.jpush.android.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import cn.jpush.android.api.NotificationMessage;

public final class PushServerLink {

    static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    static final String EXTRA_MESSAGE = "cn.jpush.android.NOTIFICATION_MESSAGE";
    private static final String PREFS = "cn.jpush.android.standin";
    private static final String KEY_ALIAS = "alias";

    private static Context appContext;

    /** The device whose pushes this link delivers. */
    public static void attach(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static void bindAlias(Context context, String alias) {
        attach(context);
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ALIAS, alias).apply();
    }

    public static void unbindAlias(Context context) {
        attach(context);
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_ALIAS).apply();
    }

    /**
     * Pushes the message to the device bound to the alias. Returns false, and nothing is delivered,
     * when the alias is not the bound one or the app registers no receiver for pushes.
     */
    public static boolean deliver(String alias, NotificationMessage message) {
        Context context = appContext;
        if (context == null || alias == null) {
            return false;
        }
        String bound = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ALIAS, null);
        if (!alias.equals(bound)) {
            return false;
        }
        String pkg = context.getPackageName();
        Intent query = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(pkg);
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(query, 0);
        for (ResolveInfo info : receivers) {
            Intent intent = new Intent(query)
                    .setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name))
                    .putExtra(EXTRA_MESSAGE, message);
            context.sendBroadcast(intent);
        }
        return !receivers.isEmpty();
    }
}
