/*
 * Holds the steps shared by the backup and restore tests: opening a screen through the main
 * drawer, adding an expense through ExpenseService, and checking what the main screen shows after
 * a restart. The class holds only static helpers and cannot be instantiated.
 */
package com.midadex.mynote.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;
import com.midadex.mynote.business.ExpenseService;
import com.midadex.mynote.model.Note;

import org.robolectric.Robolectric;

import java.util.Calendar;

/** Shared steps of the backup and restore tests. */
final class BackupScreens {

    private BackupScreens() {
    }

    /** Starts the main screen and taps a drawer item; gives back the intent the app starts. */
    static Intent fromDrawer(int itemId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Selecting the drawer item makes MainActivity start the target screen; the recorded
        // intent is what the caller builds that screen from.
        nav.getMenu().performIdentifierAction(itemId, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Adds an expense of today through the app's service. */
    static void addTransaction(String title) {
        Calendar now = Calendar.getInstance();
        Note note = new Note();
        note.setTitle(title);
        note.setAmount(12);
        note.setTimestamp(now.getTimeInMillis());
        note.setDay(now.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from 0, so 1 is added to store months as 1 to 12, e.g. March gives
        // 2 + 1 = 3.
        note.setMonth(now.get(Calendar.MONTH) + 1);
        note.setYear(now.get(Calendar.YEAR));
        ExpenseService.getInstance(null).insertExpense(note, null);
        TestSupport.idle();
    }

    /** Follows a restart intent to the main screen and tells whether it shows the text. */
    static boolean mainShows(Intent restart, String text) {
        Activity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        TestSupport.idle();
        View root = main.getWindow().getDecorView();
        // The decor view is measured and laid out at a fixed 1080 by 4000 pixels so the list views
        // create their rows; without a layout pass the row texts would not be in the view tree to
        // search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return shows(root, text);
    }

    private static boolean shows(View view, String text) {
        // The text must match as a whole; the search goes depth first and stops at the first hit.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
