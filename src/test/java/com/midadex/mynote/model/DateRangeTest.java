/*
 * Starts from December 2023's bounds, then steps one month forward and back twice, checking month,
 * year and millisecond bounds against GregorianCalendar at each step.
 */
package com.midadex.mynote.model;

import static org.junit.Assert.assertEquals;

import com.midadex.mynote.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

/** The day view's arrows step the month across a year's end both ways. */
@RunWith(RobolectricTestRunner.class)
public class DateRangeTest {

    private static void assertMonth(DateRange range, int month, int year, int lastDay) {
        assertEquals(month, range.getMonth());
        assertEquals(year, range.getYear());
        // Months are passed 1-based while GregorianCalendar counts from 0, hence month − 1. The
        // start is midnight on day 1.
        assertEquals(new GregorianCalendar(year, month - 1, 1).getTimeInMillis(), range.getStartMillis());
        // The end is 23:59:59 with zero milliseconds on the last day, given as lastDay.
        assertEquals(new GregorianCalendar(year, month - 1, lastDay, 23, 59, 59).getTimeInMillis(), range.getEndMillis());
    }

    @Test
    public void monthStepsCrossTheYearBoundary() {
        DateRange range = DateUtils.getMonthBounds(DateUtils.getCalendarForMonth(12, 2023));
        range.moveToNextMonth();
        // December 2023 plus one month crosses into January 2024, which has 31 days.
        assertMonth(range, 1, 2024, 31);
        range.moveToPreviousMonth();
        assertMonth(range, 12, 2023, 31);
        range.moveToPreviousMonth();
        // November 2023 has 30 days, so the end falls on the 30th.
        assertMonth(range, 11, 2023, 30);
    }
}
