/*
 * Checks that an ACTION_BOOT_COMPLETED broadcast puts back alarms for stored reminders. Notes are
 * inserted through NoteDatabase and TestSupport.reset() is called, as a fresh process would start.
 * Then the broadcast is sent, and after TestSupport.idle() the alarms recorded by Robolectric's
 * ShadowAlarmManager are matched against the expected map. Each alarm's saved intent carries the
 * note id and a Notification whose content intent must name that same note.
 */
package com.midadex.mynote.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;

import com.midadex.mynote.TestSupport;
import com.midadex.mynote.database.NoteDatabase;
import com.midadex.mynote.model.Reminder;
import com.midadex.mynote.notification.MyNotificationPublisher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashMap;
import java.util.Map;

/** After boot every upcoming reminder is scheduled again. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBootReceiverTest {
    private static final long HOUR = 3600000L;
    private Application app;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void bootSchedulesEveryUpcomingReminderThatOpensItsOwnNote() {
        Map<Integer, Long> upcoming = new HashMap<>();
        // Maps note id to expected delay; status 1 with notifyOn 1 marks these two as due.
        upcoming.put(store("Dentist", HOUR, 1, 1), HOUR);
        upcoming.put(store("Flight", 30 * HOUR, 1, 1), 30 * HOUR);
        // Not upcoming: passed, reminder off, done.
        store("Passed", -HOUR, 1, 1);
        store("Off", HOUR, 1, 0);
        store("Done", HOUR, 0, 1);

        // Boot starts a new process, with no database handle open yet.
        TestSupport.reset();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.idle();

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Exactly two: the passed, off and done notes must schedule nothing.
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            int id = fired.getIntExtra(MyNotificationPublisher.ID_EXTRA, -1);
            // Measuring against elapsedRealtime expects the alarm on the elapsed-realtime clock,
            // carrying over the offset from the wall-clock timestamp set in store.
            long delay = alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
            // remove makes each id match once; a repeated or unknown id gives null, and unboxing
            // it throws.
            long expected = upcoming.remove(id);
            // One-minute tolerance: the Dentist alarm passes with any delay from 3,540,000 to
            // 3,660,000 ms.
            assertEquals((double) expected, (double) delay, 60000);
            Notification notification = fired.getParcelableExtra(MyNotificationPublisher.NOTIFICATION_EXTRA);
            assertEquals(id, shadowOf(notification.contentIntent).getSavedIntent()
                    .getIntExtra(MyNotificationPublisher.NOTE_ID_EXTRA, -1));
        }
    }

    /** Stores a note whose reminder is due notifyFromNow from now; gives its id. */
    private int store(String title, long notifyFromNow, int status, int notifyOn) {
        Reminder reminder = new Reminder();
        reminder.setTitle(title);
        reminder.setTimestamp(System.currentTimeMillis() + notifyFromNow);
        reminder.calculateNotifyTimestamp();
        reminder.setStatus((byte) status);
        reminder.setNotifyStatus((byte) notifyOn);
        // insertNote gives a long; it is narrowed to int to compare with the int read from
        // ID_EXTRA.
        return (int) NoteDatabase.getInstance(app).insertNote(reminder);
    }
}
