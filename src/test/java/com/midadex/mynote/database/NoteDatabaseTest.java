/*
 * Tests NoteDatabase on the Robolectric application after each reset. One test covers how a title
 * search orders money notes. The other covers a topic batch that fails partway and a lookup of an
 * id that was never inserted.
 */
package com.midadex.mynote.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.midadex.mynote.TestSupport;
import com.midadex.mynote.model.Item;
import com.midadex.mynote.model.Note;
import com.midadex.mynote.model.NoteFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteDatabaseTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Title search: names that start with it come first (newest first), then those that only contain it, each once. */
    @Test
    public void queryMoneyByTitleListsPrefixMatchesBeforeContainsMatches() {
        NoteDatabase database = NoteDatabase.getInstance(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        String[] titles = {"Tea leaves", "Green tea", "Coffee", "Teapot", "Iced tea"};
        for (int i = 0; i < titles.length; i++) {
            Note note = new Note();
            note.setTitle(titles[i]);
            // Each title is a minute newer than the one before. Tea leaves is at now−5min and Iced
            // tea at now−1min, so later array entries count as newer.
            note.setTimestamp(now - 60000L * (titles.length - i));
            database.insertMoney(note);
        }
        NoteFilter filter = new NoteFilter();
        // reset comes before setTitle so that every other criterion starts from its reset value.
        filter.reset();
        filter.setTitle("tea");

        List<String> found = new ArrayList<>();
        for (Note note : database.queryMoney(filter)) {
            found.add(note.getTitle());
        }
        // Prefix matches come newest first (Teapot, Tea leaves), then contains-only matches (Iced
        // tea, Green tea). Teapot also contains "tea" yet appears once, and Coffee is left out.
        // The lowercase "tea" still matches "Tea", so case is ignored.
        assertEquals(List.of("Teapot", "Tea leaves", "Iced tea", "Green tea"), found);
    }

    /** A topic batch with a nameless topic fails and leaves no transaction open; a missing note is null. */
    @Test
    public void failedTopicBatchEndsItsTransactionAndMissingNoteIsNull() {
        NoteDatabase database = NoteDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The second Item has no name, so the whole batch reports false.
        assertFalse(database.insertTopics(List.of(new Item("Work"), new Item())));
        // No transaction may stay open on the writable database after the failure.
        assertFalse(database.getWritableDatabase().inTransaction());
        // Id 999 was never inserted, so the lookup yields null.
        assertNull(database.getNoteById(999));
    }
}
