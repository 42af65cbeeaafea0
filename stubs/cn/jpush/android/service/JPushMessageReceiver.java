// Stand-in for the JPush Android SDK's JPushMessageReceiver (the SDK is not served): the app's
// manifest-registered receiver extends it; each pushed notification is shown in the status bar and
// then handed to onNotifyMessageArrived.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "jpush_notifications";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the arrival of a notification is handled here; the JPush SDK also passes custom
        // messages, notification clicks and alias results to other callbacks of this class.
        if (!PushServerLink.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        Object extra = intent.getSerializableExtra(PushServerLink.EXTRA_MESSAGE);
        if (extra instanceof NotificationMessage) {
            NotificationMessage message = (NotificationMessage) extra;
            show(context, message);
            onNotifyMessageArrived(context, message);
        }
    }

    /**
     * Abstract in this stub, so every subclass must implement it, while in the SDK it has an empty
     * default body.
     */
    public abstract void onNotifyMessageArrived(Context context, NotificationMessage message);

    private static void show(Context context, NotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送通知",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        int id = message.msgId != null ? message.msgId.hashCode() : (int) System.currentTimeMillis();
        manager.notify(id, builder.build());
    }
}
