/*
 * Tests the create screen opened from MainActivity: a new expense appears in the month list and
 * becomes the next default type, an edit replaces its row, a delete removes it, and a blank or
 * unparsable amount saves nothing. It also provides static helpers that other screen tests reuse:
 * start records each controller in started, openCreate follows a click's intent, and shown and row
 * search the view tree. tearDown destroys every recorded controller.
 */
package com.midadex.mynote.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;
import com.midadex.mynote.database.NoteDatabase;
import com.midadex.mynote.model.Note;
import com.midadex.mynote.model.NoteFilter;
import com.midadex.mynote.settings.PreferenceStore;
import com.midadex.mynote.util.NumberUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Add a transaction from MainActivity's FAB, edit and delete it from its row. */
@RunWith(RobolectricTestRunner.class)
public class MoneyCreateActivityTest {
    /**
     * Shared with MainActivityTest and MoneyBookmarkActivityTest; each screen opened through start
     * stays here until a tearDown destroys it and clears the list.
     */
    static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Destroyed screens leave the EventBus, so the next test's posts don't reach them. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume until it is visible; the
        // controller is kept so tearDown can destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        TestSupport.idle();
        return controller.get();
    }

    /** The MoneyCreateActivity that a click in main starts, built from the intent main sent. */
    static MoneyCreateActivity openCreate(MainActivity main, View click) {
        click.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails at once if the click started anything other than MoneyCreateActivity.
        assertEquals(MoneyCreateActivity.class.getName(), intent.getComponent().getClassName());
        return start(MoneyCreateActivity.class, intent);
    }

    static void fill(MoneyCreateActivity create, String title, String amount) {
        ((EditText) create.findViewById(R.id.edt_title)).setText(title);
        ((EditText) create.findViewById(R.id.edt_amount)).setText(amount);
    }

    /** The shown TextViews under root whose text is text. */
    static List<TextView> shown(View root, String text) {
        List<TextView> found = new ArrayList<>();
        // isShown() needs the view and all its ancestors to be visible and attached, so hidden
        // matches are skipped; the text must match as a whole.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Recurses into every child and collects all matches, not just the first.
                found.addAll(shown(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** The transaction row (vg_child_money) of main's list that shows title. */
    static View row(MainActivity main, String title) {
        List<TextView> titles = shown(main.findViewById(R.id.rv_money), title);
        // Exactly one shown text may carry the title; the title is the assertion message.
        assertEquals(title, 1, titles.size());
        View view = titles.get(0);
        // Climbs from the title text to its enclosing vg_child_money row, the view a tap opens.
        while (view.getId() != R.id.vg_child_money) {
            view = (View) view.getParent();
        }
        return view;
    }

    static List<Note> stored() {
        NoteFilter all = new NoteFilter();
        // A freshly reset filter is passed to the query, which returns the stored transactions.
        all.reset();
        return NoteDatabase.getInstance(RuntimeEnvironment.getApplication()).queryMoney(all);
    }

    @Test
    public void newExpenseFromFabIsInMonthListAndIsNextDefaultType() {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MoneyCreateActivity create = openCreate(main, main.findViewById(R.id.fab_create));
        // Nothing stored yet: a new transaction starts as income.
        assertTrue(((RadioButton) create.findViewById(R.id.rb_income)).isChecked());

        // The amount is an expression: 1000 + 234 is saved as 1234, which the row then shows.
        fill(create, "Lunch", "1000+234");
        create.findViewById(R.id.rb_expense).performClick();
        create.findViewById(R.id.btn_save).performClick();
        TestSupport.idle();

        assertEquals(create.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        View row = row(main, "Lunch");
        assertEquals(1, shown(row, NumberUtils.formatCurrency(1234)).size());
        // Saving records the chosen type, 0 for expense, so the next new transaction starts as
        // expense.
        assertEquals(0, PreferenceStore.getPreviousMoneyType());
        assertEquals(0, stored().get(0).getType());

        MoneyCreateActivity next = openCreate(main, main.findViewById(R.id.fab_create));
        assertTrue(((RadioButton) next.findViewById(R.id.rb_expense)).isChecked());
    }

    @Test
    public void editChangesTheRowAndDeleteRemovesIt() {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MoneyCreateActivity create = openCreate(main, main.findViewById(R.id.fab_create));
        fill(create, "Taxi", "40");
        create.findViewById(R.id.btn_save).performClick();
        TestSupport.idle();

        // Tapping the row opens the create screen in edit mode, filled with the stored amount.
        MoneyCreateActivity edit = openCreate(main, row(main, "Taxi"));
        assertEquals("40", ((EditText) edit.findViewById(R.id.edt_amount)).getText().toString());
        fill(edit, "Taxi home", "55");
        edit.findViewById(R.id.btn_save).performClick();
        TestSupport.idle();

        assertTrue(edit.isFinishing());
        assertTrue(shown(main.findViewById(R.id.rv_money), "Taxi").isEmpty());
        assertEquals(1, shown(row(main, "Taxi home"), NumberUtils.formatCurrency(55)).size());
        // Still one stored transaction, so the edit updated it rather than adding another.
        assertEquals(1, stored().size());

        MoneyCreateActivity delete = openCreate(main, row(main, "Taxi home"));
        delete.findViewById(R.id.btn_delete).performClick();
        // Delete asks for confirmation, and the positive button confirms it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        assertEquals(delete.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(delete.isFinishing());
        assertTrue(shown(main.findViewById(R.id.rv_money), "Taxi home").isEmpty());
        assertTrue(stored().isEmpty());
    }

    /** An empty amount and one that does not evaluate each show their error; nothing is saved. */
    @Test
    public void emptyOrWrongAmountSavesNothingAndSaysSo() {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MoneyCreateActivity create = openCreate(main, main.findViewById(R.id.fab_create));
        EditText amount = create.findViewById(R.id.edt_amount);
        // A single space counts as empty; "12*(3" has an unclosed bracket and gets the general
        // error.
        String[][] cases = {{" ", create.getString(R.string.create_error_amount_empty)},
                {"12*(3", create.getString(R.string.error)}};
        for (String[] c : cases) {
            fill(create, "Rent", c[0]);
            create.findViewById(R.id.btn_save).performClick();
            TestSupport.idle();

            // Each failure sets the field error and shows the same text as a toast.
            assertEquals(c[1], amount.getError().toString());
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // The screen stays open after both failures.
        assertFalse(create.isFinishing());
        assertTrue(stored().isEmpty());
        assertTrue(shown(main.findViewById(R.id.rv_money), "Rent").isEmpty());
    }
}
