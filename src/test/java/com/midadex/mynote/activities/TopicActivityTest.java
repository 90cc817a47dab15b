/*
 * Robolectric tests for TopicActivity as MoneyCreateActivity's topic field opens it, and for the
 * NoteTopicLoader and NoteDatabase behind it. After each reset the tests expect five topics: Beer,
 * Coffee, Food, Salary and Shopping. openTopics clicks tv_topic and builds TopicActivity from the
 * intent that was recorded, so the activity receives whatever selection the create screen passes.
 * The helpers read rows straight from the list adapter, run a row's bottom sheet actions and
 * confirm dialogs. stored() reads the database's topics back as sorted names with "*" marking
 * favourites, so the screen and the table can be compared.
 */
package com.midadex.mynote.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;
import com.midadex.mynote.business.NoteTopicLoader;
import com.midadex.mynote.database.NoteDatabase;
import com.midadex.mynote.exceptions.MyException;
import com.midadex.mynote.model.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The topic screen as the create screens open it, and the topic table behind it. */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    /**
     * The create screen whose topic field opens every TopicActivity and which receives its result.
     * It is rebuilt in each setUp.
     */
    private MoneyCreateActivity create;

    @Before
    public void setUp() {
        TestSupport.reset();
        create = Robolectric.buildActivity(MoneyCreateActivity.class).setup().get();
    }

    /** Clicks tv_topic on the create screen and starts the TopicActivity it asked for. */
    private TopicActivity openTopics() {
        create.findViewById(R.id.tv_topic).performClick();
        Intent intent = shadowOf(create).getNextStartedActivity();
        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    private static View row(TopicActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_topic);
        // Passing a null convertView builds a fresh row on every call, so rows can be read without
        // a layout pass.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> shown(TopicActivity activity) {
        ListView list = activity.findViewById(R.id.lv_topic);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) row(activity, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Opens the row's bottom sheet and clicks one of its actions. */
    private static void sheetAction(TopicActivity activity, int position, int action) {
        row(activity, position).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        TestSupport.idle();
    }

    private static void confirm(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null text leaves the dialog's field alone, for confirmations such as delete where
        // there is no name to type.
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.edt_name)).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    private static List<String> stored() {
        List<String> names = new ArrayList<>();
        for (Item item : NoteDatabase.getInstance(RuntimeEnvironment.getApplication()).getInactiveTopics()) {
            // The "*" suffix lets one string list compare both the name and the favourite flag.
            names.add(item.getName() + (item.isFavorite() ? "*" : ""));
        }
        // Sorted, so the comparison does not depend on the order the database returns.
        names.sort(null);
        return names;
    }

    @Test
    public void listsFavouritesFirstAndEditsReachTheDatabase() {
        TopicActivity topics = openTopics();
        assertEquals(Arrays.asList("Beer", "Coffee", "Food", "Salary", "Shopping"), shown(topics));

        // Row 3 is Salary, which becomes a favourite.
        sheetAction(topics, 3, R.id.vg_favorite);
        // Row 1 is Coffee, renamed to Tea. It keeps its place in the open screen.
        sheetAction(topics, 1, R.id.vg_edit);
        confirm("Tea");
        assertEquals("Tea", shown(topics).get(1));
        // Row 0 is Beer, which is deleted.
        sheetAction(topics, 0, R.id.vg_delete);
        confirm(null);
        topics.findViewById(R.id.fab_create).performClick();
        confirm("Gym");

        // While the screen stays open, the new topic Gym goes to the top and Salary does not move
        // despite being favourited.
        assertEquals(Arrays.asList("Gym", "Tea", "Food", "Salary", "Shopping"), shown(topics));
        // The table has Beer gone, Coffee renamed and only Salary marked as a favourite.
        assertEquals(Arrays.asList("Food", "Gym", "Salary*", "Shopping", "Tea"), stored());

        TopicActivity again = openTopics();
        // Reopened, the screen lists the favourite Salary first and the others alphabetically.
        assertEquals(Arrays.asList("Salary", "Food", "Gym", "Shopping", "Tea"), shown(again));
        Toolbar toolbar = again.findViewById(R.id.my_toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("O", false);
        // The query "O" keeps only Food and Shopping, both of which contain a lowercase o, so
        // matching ignores case.
        assertEquals(Arrays.asList("Food", "Shopping"), shown(again));
    }

    @Test
    public void pickingTwoTopicsReturnsBoth() {
        TopicActivity topics = openTopics();
        ListView list = topics.findViewById(R.id.lv_topic);
        // Rows 0 and 2, Beer and Food, are picked.
        list.performItemClick(row(topics, 0), 0, 0);
        list.performItemClick(row(topics, 2), 2, 2);
        shadowOf(topics).clickMenuItem(R.id.action_done);

        assertTrue(topics.isFinishing());
        Intent result = shadowOf(topics).getResultIntent();
        // The result is handed to the create screen as if TopicActivity had returned it.
        shadowOf(create).receiveResult(new Intent(create, TopicActivity.class), Activity.RESULT_OK, result);
        ViewGroup chips = create.findViewById(R.id.abl_topic);
        // One chip per picked topic, in list order.
        assertEquals(2, chips.getChildCount());
        assertEquals("Beer", ((TextView) chips.getChildAt(0)).getText().toString());
        assertEquals("Food", ((TextView) chips.getChildAt(1)).getText().toString());

        // Opened again, the screen starts with the create screen's two topics ticked.
        TopicActivity again = openTopics();
        for (int i = 0; i < 5; i++) {
            // Only rows 0 and 2 show the check mark.
            assertEquals(i == 0 || i == 2, row(again, i).findViewById(R.id.iv_check).getVisibility() == View.VISIBLE);
        }
    }

    /** A rename onto a name that exists, and a delete of a missing name, fail and change nothing. */
    @Test
    public void failedRenameAndDeleteReportAndKeepRows() {
        NoteTopicLoader loader = NoteTopicLoader.getInstance(create);
        loader.loadTopics(null);
        TestSupport.idle();
        // A lambda cannot assign a local variable, so errors collects them. Index 0 is for the
        // rename and index 1 for the delete.
        final Object[] errors = new Object[2];
        Item renamed = new Item("Beer");
        // A rename from Coffee to Beer, a name that already exists.
        renamed.setPreviousName("Coffee");
        loader.update(renamed, (data, error) -> errors[0] = error);
        // Tea never exists after the reset, so there is nothing to delete.
        loader.delete("Tea", (data, error) -> errors[1] = error);
        TestSupport.idle();

        assertTrue(errors[0] instanceof MyException);
        assertTrue(errors[1] instanceof MyException);
        // The failed update leaves previousName as it was.
        assertEquals("Coffee", renamed.getPreviousName());
        assertEquals(Arrays.asList("Beer", "Coffee", "Food", "Salary", "Shopping"), stored());
    }
}
