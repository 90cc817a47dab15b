/*
 * Arms and cancels one-shot alarms that deliver to MyNotificationPublisher, building the
 * notification up front and packing it into the broadcast intent together with its title, content,
 * id and skip flag. Each alarm is keyed by the id used as the PendingIntent request code, so
 * scheduling again with the same id replaces the earlier alarm and its extras, and cancelling with
 * that id removes it. scheduleNotification arms with the skip flag set, so its first delivery only
 * re-arms a zero-delay alarm, and that second delivery posts the notification.
 */
package com.midadex.mynote.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.midadex.mynote.MyApplication;
import com.midadex.mynote.R;
import com.midadex.mynote.activities.MainActivity;

public class NotificationScheduler {

    public static void cancelNotification(int id) {
        Context context = MyApplication.getContext();
        cancelAlarm(context, id);
    }

    /**
     * The bare intent still finds an alarm armed with extras, because PendingIntent matching
     * compares component and request code and ignores extras.
     */
    public static void cancelAlarm(Context context, int id) {
        Intent notificationIntent = new Intent(context, MyNotificationPublisher.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, notificationIntent, getPendingIntentFlags());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * From Android S a mutability flag is mandatory; FLAG_UPDATE_CURRENT lets a reused request
     * code take the new intent's extras.
     */
    private static int getPendingIntentFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                 PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public static Notification buildNotification(Context context, int noteId, String title, String content) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        // Clears any existing task, so tapping the notification starts MainActivity fresh with the
        // note id extra.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.putExtra(MyNotificationPublisher.NOTE_ID_EXTRA, noteId);

        // Keyed by the note's id, as the alarm is, so a later notification keeps this one's note id.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(context, noteId,
                mainIntent, getPendingIntentFlags());

        // On Android O and later the channel's sound setting governs playback, so this only takes
        // effect on older versions.
        Uri alarmSounds = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default_channel");

        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(R.drawable.ic_mynote);
        builder.setSound(alarmSounds);
        builder.setContentIntent(mainPendingIntent);
        builder.setAutoCancel(true);
        // Overrides the channel given to the builder constructor, so "default_channel" is never
        // the one used.
        builder.setChannelId("notes_channel_2020");
        return builder.build();
    }

    /**
     * Arms with the skip flag on, so the notification appears only on the second, immediate
     * delivery.
     */
    public static void scheduleNotification(String title, String content, int id, long delay) {
        Context context = MyApplication.getContext();
        scheduleAlarm(context, title, content, id, delay, true);
    }

    public static void scheduleAlarm(Context context,String title, String content, int id, long delayInMilliseconds, boolean isSkipNotify) {
        Intent notificationIntent = new Intent(context, MyNotificationPublisher.class);
        notificationIntent.putExtra(MyNotificationPublisher.ID_EXTRA, id);
        Notification notification = buildNotification(context, id, title, content);
        notificationIntent.putExtra(MyNotificationPublisher.NOTIFICATION_EXTRA, notification);
        notificationIntent.putExtra(MyNotificationPublisher.SKIP_NOTIFY_EXTRA, isSkipNotify);
        notificationIntent.putExtra(MyNotificationPublisher.TITLE_EXTRA, title);
        notificationIntent.putExtra(MyNotificationPublisher.CONTENT_EXTRA, content);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, notificationIntent, getPendingIntentFlags());
        // Elapsed realtime counts from boot and ignores wall-clock changes; for example, a delay
        // of 60000 fires one minute after this call.
        long futureInMillis = SystemClock.elapsedRealtime() + delayInMilliseconds;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // ELAPSED_REALTIME_WAKEUP wakes the device, and set may deliver later than requested
            // on newer Android versions.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        }
    }
}
