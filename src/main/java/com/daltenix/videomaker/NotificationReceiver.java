/*
 * Posts a promotional notification whenever a broadcast reaches this receiver. One of four title
 * and message pairs is picked at random, tapping the notification opens LyricalSplashActivity, and
 * a bitmap from resources is shown as its expanded picture. The notification id is fixed at 1, so
 * each new one replaces any that is still showing.
 */
package com.daltenix.videomaker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.daltenix.videomaker.activity.LyricalSplashActivity;

import java.util.Random;

public class NotificationReceiver extends BroadcastReceiver {
    private NotificationManagerCompat notificationManager;
    /**
     * Title and content are parallel arrays read at the same index, so both must keep four entries
     * to match the bound passed to nextInt.
     */
    String[] title = {"Love Status Video", "Lyrical Video Status", "It's Time to Swag with Video", "Photo Video Maker"};
    String[] content = {"Feel the Love with new Videos.", "New Video Lyrical Status Available.", "Create your love moments with Amazing Photos.", "Amazing Photo lyrical video status maker."};

    @Override
    public void onReceive(Context context, Intent intent) {
        Random rand = new Random();
        // n falls in 0..3; for example, n = 2 pairs "It's Time to Swag with Video" with "Create
        // your love moments with Amazing Photos."
        int n = rand.nextInt(4);
        notificationManager = NotificationManagerCompat.from(context);
        Intent simpleIntent = new Intent(context, LyricalSplashActivity.class);
        // A receiver has no activity context, so starting an activity from here needs
        // FLAG_ACTIVITY_NEW_TASK.
        simpleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                simpleIntent, 0);
        Intent broadcastIntent = new Intent(context, NotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The banner is decoded again on every broadcast and becomes the large picture in the
        // expanded notification.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.banner);
        // On Android 8 and later nothing is shown unless a channel with this id exists: make it
        // (making it again changes nothing).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "Lyrical Video Status", "Lyrical Video Status", NotificationManager.IMPORTANCE_HIGH));
        }
        // The builder's channel id must equal the id created just above, or Android 8 and later
        // will not show the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Lyrical Video Status")
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title[n])
                .setContentText(content[n])
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // Auto-cancel removes the notification once it is tapped, and only-alert-once keeps sound
        // and vibration from repeating while id 1 is still shown.
        Notification notification = builder
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(icon))
                .build();
        // Reusing id 1 replaces the previous notification from this receiver instead of adding
        // another.
        notificationManager.notify(1, notification);
    }
}
