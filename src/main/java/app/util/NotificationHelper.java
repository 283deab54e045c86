/*
 * Builds a silent, ongoing notification from custom collapsed and expanded RemoteViews.
 * createCustomViewNotification first registers the channel on API 26 and later, then configures a
 * NotificationCompat builder for that channel id. It sets the small icon through
 * getNotificationIcon, which also applies an accent colour on newer versions.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.talmeza.sentencemaster.tu.R;

public class NotificationHelper {
    public static Notification createCustomViewNotification(Context context, RemoteViews remoteViewsCollapsed, RemoteViews remoteViewsExpanded, PendingIntent intent, CharSequence name, String description, String channelId) {
        // Runs on every call. On API 26 and later the channel must exist before a notification
        // posted to channelId can appear.
        createNotificationChannel(context, name, description, channelId);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        builder.setCustomContentView(remoteViewsCollapsed);
        builder.setCustomBigContentView(remoteViewsExpanded);

        builder.setContentIntent(intent);

        builder.setSmallIcon(getNotificationIcon(builder));
        // Priority 0, no defaults, a single zero-length vibration entry and no sound keep older
        // versions quiet, in line with the channel settings.
        builder.setPriority(0);
        builder.setDefaults(0);
        builder.setVibrate(new long[]{0l});
        builder.setSound(null);
        builder.setAutoCancel(false);

        Notification notification = builder.build();
        // Assigning rather than or-ing replaces every flag the builder set with FLAG_ONGOING_EVENT
        // alone, so the notification stays until it is cancelled in code.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

    private static void createNotificationChannel(Context context, CharSequence name, String description, String channelId) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private static int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        // The colour is applied only on API 26 and later; the returned icon is the same on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setColor(32768);
        }
        return R.drawable.small_notification_icon_logo;
    }
}
