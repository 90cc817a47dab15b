/*
 * Stores five reminders straight into NoteDatabase, only one of them due, then checks the count in
 * the drawer's Reminders item and the rows in NoteNotificationActivity. It also checks that
 * opening that list brings the due count to zero, both in the database and in the drawer title of
 * the MainActivity that is still open.
 */
package com.midadex.mynote.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.Menu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;
import com.midadex.mynote.database.NoteDatabase;
import com.midadex.mynote.model.Reminder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The due reminders list marks them read and the drawer's due count follows. */
@RunWith(RobolectricTestRunner.class)
public class NoteNotificationActivityTest {
    private static final long MINUTE = 60000L;
    private Application app;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void dueReminderIsListedAndMarkedReadAndTheDrawerCountDrops() {
        // Arguments are the notify time offset from now, status, notification on and read; this
        // reminder is the due one.
        store("Pay rent", -5 * MINUTE, 1, 1, 0);
        // Not due: done, reminder off, already read, still ahead.
        store("Done", -5 * MINUTE, 0, 1, 0);
        store("Off", -5 * MINUTE, 1, 0, 0);
        store("Read", -5 * MINUTE, 1, 1, 1);
        store("Ahead", 60 * MINUTE, 1, 1, 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Only the first stored reminder meets every due condition, so the count reads 1.
        assertEquals("Reminders (1)", drawer.findItem(R.id.nav_due_reminders).getTitle().toString());

        drawer.performIdentifierAction(R.id.nav_due_reminders, 0);
        NoteNotificationActivity list = Robolectric.buildActivity(NoteNotificationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.idle();
        RecyclerView rows = list.findViewById(R.id.rv_note);
        // The list holds the due reminder alone, not the four that fail one condition.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Pay rent", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_title)).getText().toString());

        // Showing the list marks its reminder read: the database count drops to zero and the open
        // drawer's title follows without MainActivity restarting.
        assertEquals(0, NoteDatabase.getInstance(app).countDueNotifications());
        assertEquals("Reminders (0)", drawer.findItem(R.id.nav_due_reminders).getTitle().toString());
    }

    /**
     * The timestamp is set ten minutes past notifyFromNow and remindValue 10 is applied by
     * calculateNotifyTimestamp, so the notify time falls at notifyFromNow when the lead counts in
     * minutes, as the due and ahead cases need.
     */
    private void store(String title, long notifyFromNow, int status, int notifyOn, int read) {
        Reminder reminder = new Reminder();
        reminder.setTitle(title);
        reminder.setTimestamp(System.currentTimeMillis() + notifyFromNow + 10 * MINUTE);
        reminder.setRemindValue(10);
        reminder.calculateNotifyTimestamp();
        reminder.setStatus((byte) status);
        reminder.setNotifyStatus((byte) notifyOn);
        reminder.setNotifyRead((byte) read);
        NoteDatabase.getInstance(app).insertNote(reminder);
    }
}
