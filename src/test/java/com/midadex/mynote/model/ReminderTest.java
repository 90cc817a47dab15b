/*
 * For each of the three remind units and the values 1 and 2, checks the reminder's text and its
 * notify timestamp.
 */
package com.midadex.mynote.model;

import static org.junit.Assert.assertEquals;

import com.midadex.mynote.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reminder's text and notify time follow its value and unit. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void eachUnitReadsSingularOrPluralAndSetsTheNotifyTime() {
        String[][] texts = {{"1 minute", "2 minutes"}, {"1 hour", "2 hours"}, {"1 day", "2 days"}};
        // Indexed like texts: unit 0 is minutes, unit 1 hours and unit 2 days.
        long[] unitMillis = {60000L, 3600000L, 86400000L};
        for (int unit = 0; unit < 3; unit++) {
            for (int value = 1; value <= 2; value++) {
                Reminder reminder = new Reminder();
                // A fixed base timestamp keeps the expected notify time exact.
                reminder.setTimestamp(1000000000000L);
                reminder.setRemindUnit((byte) unit);
                reminder.setRemindValue(value);
                assertEquals("Notify before " + texts[unit][value - 1], reminder.getRemindText());
                // The notify time is the timestamp minus value times the unit length. For example,
                // unit 1 with value 2 gives 1000000000000 − 2×3600000 = 999992800000.
                assertEquals(1000000000000L - value * unitMillis[unit], reminder.calculateNotifyTimestamp());
            }
        }
    }
}
