/*
 * Drives the note create screen end to end under Robolectric: notes are filled through the real
 * views and date dialog, saved with the save button, then checked against NoteDatabase, the shadow
 * AlarmManager and the shadow NotificationManager. The fill helper returns the timestamp it
 * picked, cut down to the minute. The tests compare that value with the stored timestamp and,
 * minus the reminder lead, with the armed alarm through assertArmed. TestSupport.idle() follows
 * the clicks whose effects travel through the main looper, and each test starts from
 * TestSupport.reset() in setUp.
 */
package com.midadex.mynote.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;
import com.midadex.mynote.database.NoteDatabase;
import com.midadex.mynote.model.Duration;
import com.midadex.mynote.model.Reminder;
import com.midadex.mynote.notification.MyNotificationPublisher;
import com.midadex.mynote.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.List;

/** A note with a reminder is saved, its alarm fires and opens it; edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class NoteCreateActivityTest {
    /**
     * One hour in milliseconds; the first test's note and lead are counted in it.
     */
    private static final long HOUR = 3600000L;
    private Application app;
    /**
     * Every alarm check in this class reads the scheduled list of this shadow.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        // Runs before the application and shadow are fetched; the later exact counts (one stored
        // reminder, one scheduled alarm) assume nothing is left from an earlier test.
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    @Test
    public void savedReminderIsArmedThenRearmedThenNotifiedAndOpensTheNote() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_new_note, 0);
        // The drawer action only records the intent it starts; the create screen is built from
        // that intent so it gets the same extras.
        NoteCreateActivity create = Robolectric.buildActivity(NoteCreateActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // The note is two hours ahead, its reminder one hour before it.
        long at = fill(create, "Call Lan", System.currentTimeMillis() + 2 * HOUR, 1, 1);
        // The note is two hours ahead, with remindValue 1 and spinner unit 1; assertArmed(at -
        // HOUR) below expects unit 1 to count in hours.
        save(create);

        // The saved note must be the only upcoming one and hold exactly the minute fill picked.
        List<Reminder> stored = NoteDatabase.getInstance(app).getUpcomingNotifications();
        assertEquals(1, stored.size());
        assertEquals(at, stored.get(0).getTimestamp());
        // The reminder id is kept because it must reappear as the alarm's ID_EXTRA and as the
        // notification id.
        int id = (int) stored.get(0).getReminderId();
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = assertArmed(at - HOUR);
        // The default of -1 makes a missing extra fail the comparison rather than match by chance.
        assertEquals(id, shadowOf(alarm.operation).getSavedIntent().getIntExtra(MyNotificationPublisher.ID_EXTRA, -1));

        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // The clock is not moved, so this firing comes before the notify time: the test expects no
        // notification yet and a replacement alarm whose trigger is not later than the current
        // elapsed time.
        alarms.fireAlarm(alarm);
        TestSupport.idle();
        assertEquals(0, notifications.size());
        ShadowAlarmManager.ScheduledAlarm rearmed = alarms.peekNextScheduledAlarm();
        assertTrue(rearmed.getTriggerAtMs() <= SystemClock.elapsedRealtime());

        // Firing the replacement must post the notification under the reminder id with the note's
        // title and leave no alarm scheduled.
        alarms.fireAlarm(rearmed);
        TestSupport.idle();
        Notification notification = notifications.getNotification(id);
        assertEquals("Call Lan", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Tapping the notification starts MainActivity, which opens the note.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        // Building MainActivity from the notification's content intent replays the tap; the screen
        // it then starts must carry the same reminder under ext_data_transfer.
        MainActivity fromNotification = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        TestSupport.idle();
        Intent opened = shadowOf(fromNotification).getNextStartedActivity();
        assertEquals(NoteCreateActivity.class.getName(), opened.getComponent().getClassName());
        Reminder note = opened.getParcelableExtra("ext_data_transfer");
        assertEquals(id, note.getReminderId());
        assertEquals("Call Lan", note.getTitle());
    }

    @Test
    public void editFromTheRemindersRowReschedulesAndUpdatesTheRowThenDeleteCancels() {
        // Stored directly, a minute past its time with notification on and a lead of 10, so the
        // reminders list shows it as row 0.
        Reminder due = new Reminder();
        due.setTitle("Pay rent");
        due.setTimestamp(System.currentTimeMillis() - 60000);
        due.setNotifyStatus((byte) 1);
        due.setRemindValue(10);
        due.calculateNotifyTimestamp();
        // insertNote's returned row id is used to read the note back after the edit.
        int id = (int) NoteDatabase.getInstance(app).insertNote(due);

        NoteNotificationActivity list = Robolectric.buildActivity(NoteNotificationActivity.class).setup().get();
        TestSupport.idle();
        RecyclerView rows = list.findViewById(R.id.rv_note);
        // The edit screen must open prefilled with the stored title.
        NoteCreateActivity edit = openRow(list, rows);
        assertEquals("Pay rent", ((EditText) edit.findViewById(R.id.edt_title)).getText().toString());

        // Three hours ahead with remindValue 2 and spinner unit 0; assertArmed(at - 2 * 60000)
        // expects unit 0 to count in minutes.
        long at = fill(edit, "Pay rent today", System.currentTimeMillis() + 3 * HOUR, 2, 0);
        save(edit);
        Reminder saved = NoteDatabase.getInstance(app).getNoteById(id);
        assertEquals("Pay rent today", saved.getTitle());
        assertArmed(at - 2 * 60000);
        // The list screen stays open behind the edit; its row 0 must show the new title after the
        // save without the list being rebuilt.
        assertEquals("Pay rent today", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_title)).getText().toString());

        // Saved with the reminder off, the alarm is cancelled; on again, it is back.
        NoteCreateActivity off = openRow(list, rows);
        ((CheckBox) off.findViewById(R.id.cb_remind)).setChecked(false);
        save(off);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Each round reopens row 0, so every save applies to the same note.
        NoteCreateActivity on = openRow(list, rows);
        ((CheckBox) on.findViewById(R.id.cb_remind)).setChecked(true);
        save(on);
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Deleting goes through a confirmation dialog; only its positive button leads to the
        // finish, the empty reminder list and the cancelled alarm checked below.
        NoteCreateActivity delete = openRow(list, rows);
        delete.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(delete.isFinishing());
        assertTrue(NoteDatabase.getInstance(app).getUpcomingNotifications().isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void noteInTheMidnightHourReadsTwelveAmAndKeepsItsTime() {
        NoteCreateActivity create = Robolectric.buildActivity(NoteCreateActivity.class).setup().get();
        // Half past midnight tomorrow: hour 0 must read as 12:30 AM, and saving must keep that
        // same minute.
        Calendar night = Calendar.getInstance();
        night.add(Calendar.DAY_OF_MONTH, 1);
        night.set(Calendar.HOUR_OF_DAY, 0);
        night.set(Calendar.MINUTE, 30);

        long at = fill(create, "Night bus", night.getTimeInMillis(), 1, 0);
        // fill writes tv_time with DateUtils.formatTime, so this checks that formatter's output
        // for hour 0.
        assertEquals("12:30 AM", ((TextView) create.findViewById(R.id.tv_time)).getText().toString());
        save(create);
        // Only one note exists, so index 0 is the one just saved.
        assertEquals(at, NoteDatabase.getInstance(app).getUpcomingNotifications().get(0).getTimestamp());
    }

    /**
     * Clicks row 0 of the reminders list and builds NoteCreateActivity from the intent that click
     * started; the list must hold at least one row.
     */
    private NoteCreateActivity openRow(NoteNotificationActivity list, RecyclerView rows) {
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(NoteCreateActivity.class, intent).setup().get();
    }

    /** The next alarm fires at notifyAt: its delay, counted from the save, matches the wall clock's. */
    private ShadowAlarmManager.ScheduledAlarm assertArmed(long notifyAt) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Alarms use elapsed-realtime ms and note times use wall-clock ms, so both are turned into
        // delays from now before they are compared.
        long delay = alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
        // Ten seconds of slack covers the time that passes between the save and this check.
        assertEquals((double) notifyAt - System.currentTimeMillis(), (double) delay, 10000);
        return alarm;
    }

    /**
     * Clicks save, drains the looper and requires the screen to finish; a save the screen rejects
     * fails here.
     */
    private static void save(NoteCreateActivity activity) {
        activity.findViewById(R.id.btn_save).performClick();
        TestSupport.idle();
        assertTrue(activity.isFinishing());
    }

    /** Types the title, picks the date and time of {@code at}, turns the reminder on; gives the minute picked. */
    private static long fill(NoteCreateActivity activity, String title, long at, int remindValue, int remindUnit) {
        Calendar time = DateUtils.getCalendar(at);
        ((EditText) activity.findViewById(R.id.edt_title)).setText(title);
        // Clicking the date field opens a DatePickerDialog, which is set and confirmed as a user
        // would.
        activity.findViewById(R.id.tv_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button reaches the date listener through the main looper.
        TestSupport.idle();
        ((TextView) activity.findViewById(R.id.tv_time)).setText(DateUtils.formatTime(
                new Duration(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE))));
        ((CheckBox) activity.findViewById(R.id.cb_remind)).setChecked(true);
        ((EditText) activity.findViewById(R.id.edt_remind_value)).setText(String.valueOf(remindValue));
        ((Spinner) activity.findViewById(R.id.spin_remind_unit)).setSelection(remindUnit);
        // The time goes straight into tv_time as text, with no picker, so the saved minute can
        // only come from that text and the picked date; seconds and millis are zeroed so the
        // returned value is that minute.
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }
}
