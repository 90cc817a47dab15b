/*
 * When boot completes, loads the upcoming reminders through RecordService and re-arms one
 * notification alarm per reminder, because alarms set through AlarmManager do not survive a
 * reboot.
 */
package com.midadex.mynote.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.model.Reminder;
import com.midadex.mynote.notification.NotificationScheduler;
import com.midadex.mynote.business.RecordService;

import java.util.Iterator;
import java.util.List;

public class DeviceBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            RecordService recordService = RecordService.getInstance(context);

            recordService.loadUpcomingRecords((ResultCallback<List>) (recs, ex) -> {
                for (Iterator iterator = recs.iterator(); iterator.hasNext();) {
                    Reminder rec = (Reminder) iterator.next();
                    // The reminder id is cast to int because it becomes the alarm's request code,
                    // and getTimeUntilNotify is taken as the delay in milliseconds.
                    NotificationScheduler.scheduleNotification(rec.getTitle(), rec.getNotifyLabel(), (int) rec.getReminderId(), rec.getTimeUntilNotify());
                }
            });
        }
    }
}
