/*
 * Checks that Folder, NoteFilter and Reminder built with no arguments can be used without a
 * NullPointerException. A reset Folder or NoteFilter, copied into a fresh one that was not reset,
 * carries the same date range start. A blank NoteFilter reports no items and a blank Reminder
 * reports no user data.
 */
package com.midadex.mynote.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The note filters and a reminder made with no arguments copy and answer without a null. */
@RunWith(RobolectricTestRunner.class)
public class BlankModelsTest {

    @Test
    public void modelsMadeWithNoArgumentsCopyAndAnswer() {
        Folder folder = new Folder();
        folder.reset();
        // The target is left blank, so copyFrom must work on an object that was never reset.
        Folder folderCopy = new Folder();
        folderCopy.copyFrom(folder);
        assertEquals(folder.getDateRange().getStartMillis(), folderCopy.getDateRange().getStartMillis());

        NoteFilter filter = new NoteFilter();
        filter.reset();
        NoteFilter filterCopy = new NoteFilter();
        filterCopy.copyFrom(filter);
        assertEquals(filter.getDateRange().getStartMillis(), filterCopy.getDateRange().getStartMillis());

        assertFalse(new NoteFilter().hasItems());
        assertFalse(new Reminder().hasUserData());
    }
}
