/*
 * Receives the alarm broadcasts that NotificationScheduler arms, and either posts the prebuilt
 * notification carried in the intent or, when the skip flag is set, re-arms the same alarm with
 * zero delay and the flag cleared. On Android O and later it registers the channel that the built
 * notifications name before it posts anything. The extra keys below are the contract between the
 * scheduler, which writes them, and this receiver, which reads them.
 */
package com.midadex.mynote.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class MyNotificationPublisher extends BroadcastReceiver {
    /**
     * Carries the id that serves as both the alarm's request code and the posted notification's
     * id.
     */
    public static String ID_EXTRA = "notification-id";
    public static String NOTIFICATION_EXTRA = "notification";
    /**
     * When true, the delivery posts nothing and only re-arms the alarm.
     */
    public static String SKIP_NOTIFY_EXTRA = "notification_skip_notify";

    public static String TITLE_EXTRA = "notification_title";
    public static String CONTENT_EXTRA = "notification_content";

    /**
     * Written onto the activity intent that the notification opens, not onto the alarm intent.
     */
    public static String NOTE_ID_EXTRA = "notification_note_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(NOTIFICATION_EXTRA);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id must match the one passed to setChannelId in
            // NotificationScheduler.buildNotification, or the built notification names a channel
            // that was never registered.
            String channelId = "notes_channel_2020";

            NotificationChannel channel = new NotificationChannel(channelId, "notes_channel_9999",
                    NotificationManager.IMPORTANCE_HIGH);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        // A missing id falls back to 0, so every alarm without an id shares one notification slot.
        int notificationId = intent.getIntExtra(ID_EXTRA, 0);
        boolean isSkipNotify = intent.getBooleanExtra(SKIP_NOTIFY_EXTRA, false);
        String title = intent.getStringExtra(TITLE_EXTRA);
        String content = intent.getStringExtra(CONTENT_EXTRA);
        Log.d("MyNotificationPublisher", "isSkipNotify:" + isSkipNotify);
        if (!isSkipNotify) {
            if (notificationManager != null) {
                // Posting with an id already on screen replaces that notification instead of
                // adding a second one.
                notificationManager.notify(notificationId, notification);
            }
        }else {
            // Skipped alarms are re-armed immediately, this time to be shown
            NotificationScheduler.scheduleAlarm(context, title, content, notificationId, 0, false);
        }
    }
}
