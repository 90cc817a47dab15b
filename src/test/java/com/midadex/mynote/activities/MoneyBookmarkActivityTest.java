/*
 * Checks that MoneyBookmarkActivity, opened from the main drawer, lists only bookmarked
 * transactions, and that its search narrows them by a word in the title. One bookmarked
 * transaction is saved through the create screen, and two more are written straight to
 * NoteDatabase, one bookmarked and one not.
 */
package com.midadex.mynote.activities;

import static com.midadex.mynote.activities.MoneyCreateActivityTest.fill;
import static com.midadex.mynote.activities.MoneyCreateActivityTest.openCreate;
import static com.midadex.mynote.activities.MoneyCreateActivityTest.shown;
import static com.midadex.mynote.activities.MoneyCreateActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;
import com.midadex.mynote.database.NoteDatabase;
import com.midadex.mynote.model.Note;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer opens the bookmarked transactions; the search finds one by a word inside its title. */
@RunWith(RobolectricTestRunner.class)
public class MoneyBookmarkActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        // Reuses MoneyCreateActivityTest's cleanup; the controllers sit in its static started
        // list, so a new instance reaches them.
        new MoneyCreateActivityTest().tearDown();
    }

    /**
     * Writes straight to NoteDatabase, skipping ExpenseService; only title, amount, bookmark flag
     * and timestamp are set.
     */
    private static void insert(String title, boolean favorite) {
        Note note = new Note();
        note.setTitle(title);
        note.setAmount(5);
        note.setFavorite(favorite);
        note.setTimestamp(System.currentTimeMillis());
        NoteDatabase.getInstance(RuntimeEnvironment.getApplication()).insertMoney(note);
    }

    @Test
    public void bookmarkedTransactionIsListedAndFoundByAWordInside() {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MoneyCreateActivity create = openCreate(main, main.findViewById(R.id.fab_create));
        fill(create, "Green tea", "30");
        // Ticks the bookmark box, so Green tea is saved as a bookmark.
        create.findViewById(R.id.cb_bookmark).performClick();
        create.findViewById(R.id.btn_save).performClick();
        TestSupport.idle();
        insert("Rice", true);
        insert("Tea cup", false);

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_money_bookmark, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MoneyBookmarkActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the drawer's intent, the way the app starts it.
        MoneyBookmarkActivity bookmarks = start(MoneyBookmarkActivity.class, intent);
        View list = bookmarks.findViewById(R.id.rv_money);
        assertEquals(1, shown(list, "Green tea").size());
        assertEquals(1, shown(list, "Rice").size());
        // Tea cup is stored but not bookmarked, so it is left out.
        assertEquals(0, shown(list, "Tea cup").size());

        MenuItem search = ((Toolbar) bookmarks.findViewById(R.id.my_toolbar)).getMenu().findItem(R.id.action_search);
        // The action view is expanded first so the SearchView is open before the query is set.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("tea", false);
        // The query is set without submitting, so the list has to filter as the text changes.
        TestSupport.idle();

        assertEquals(1, shown(list, "Green tea").size());
        // "tea" is found inside Green tea; Rice has no such word and drops out.
        assertEquals(0, shown(list, "Rice").size());
        assertEquals(0, shown(list, "Tea cup").size());
    }
}
