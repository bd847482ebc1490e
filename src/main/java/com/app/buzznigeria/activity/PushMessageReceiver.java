/*
 * Turns each push broadcast into a notification unless the stored switch is off. The post id and
 * title come from the extras, and the id goes to PushNotificationActivity with isPUSH set.
 * postId.hashCode() is both the PendingIntent request code and the notification id, so a second
 * message for the same post replaces its notification and updates its extras.
 */
package com.app.buzznigeria.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.app.buzznigeria.R;

/**
 * Receives a GCM message for a post ("id", "title") and, while breaking news notifications are
 * enabled in Settings, posts a notification that opens the post in PushNotificationActivity.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The default of true keeps notifications on until Settings stores false.
        if (!context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("isNotificationEnabled", true)) {
            return;
        }
        String postId = intent.getStringExtra("id");
        String title = intent.getStringExtra("title");

        Intent open = new Intent(context, PushNotificationActivity.class);
        open.putExtra("POST_ID", postId);
        open.putExtra("isPUSH", true);
        // Needed because a receiver's context has no task to start the activity in.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, postId.hashCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(postId.hashCode(), builder.build());
    }
}
