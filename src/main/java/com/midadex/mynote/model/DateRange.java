/*
 * Month-and-year selection paired with explicit start and end timestamps, parcelable so it can
 * travel between Android components. month holds Calendar.MONTH + 1 when set from the clock. The
 * move, reload and year methods ask DateUtils for bounds and pass the result to copyFrom, which
 * overwrites all four fields at once. setStart and setEnd change the bounds without touching month
 * or year. getRangeText formats start and end in one of six patterns, chosen by the language
 * setting and by how much of the two dates is shared.
 */
package com.midadex.mynote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.midadex.mynote.settings.PreferenceStore;
import com.midadex.mynote.util.DateUtils;

import java.util.Calendar;

public class DateRange implements Parcelable {
    /**
     * Parcelable requires this static CREATOR; it rebuilds instances through the Parcel
     * constructor.
     */
    public static final Creator<DateRange> CREATOR = new Creator<DateRange>() {
        @Override
        public DateRange createFromParcel(Parcel in) {
            return new DateRange(in);
        }

        @Override
        public DateRange[] newArray(int size) {
            return new DateRange[size];
        }
    };

    private int month;
    private int year;
    private long startMillis;
    private long endMillis;

    public DateRange() {
        resetToNow();
    }

    /**
     * Stores the values as given, with no check that start precedes end or that they fall within
     * the month.
     */
    public DateRange(int month, int year, long startMillis, long endMillis) {
        this.month = month;
        this.year = year;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    /**
     * Reads int, int, long, long in the same order that writeToParcel writes them; if one side
     * changes order, the other must change too.
     */
    protected DateRange(Parcel in) {
        month = in.readInt();
        year = in.readInt();
        startMillis = in.readLong();
        endMillis = in.readLong();
    }

    public Calendar getCalendar() {
        return DateUtils.getCalendarForMonth(month, year);
    }

    public long getEndMillis() {
        return this.endMillis;
    }

    /**
     * Formats endMillis, not month and year, so this can name a different month than getMonthLabel
     * once the bounds span more than one month.
     */
    public String getEndMonthLabel() {
        return DateUtils.formatDateMillis(this.endMillis, "MMM, yyyy");
    }

    public int getMonth() {
        return this.month;
    }

    public String getMonthLabel() {
        return DateUtils.formatDateMillis(getCalendar().getTimeInMillis(), "MMM, yyyy");
    }

    /**
     * Picks the shortest form that still shows both ends. If both ends fall in the same month and
     * year, only the start's day number comes before the end date ("d/M/yyyy" in Vietnamese,
     * otherwise "d MMM, yyyy"). If the years match but the months differ, the start omits the
     * year. Otherwise both ends show the full date. The language setting is read on each call, not
     * cached.
     */
    public String getRangeText() {
        Calendar startCal = DateUtils.getCalendar(this.startMillis);
        Calendar endCal = DateUtils.getCalendar(this.endMillis);
        int startMonth = startCal.get(Calendar.MONTH);
        int startYear = startCal.get(Calendar.YEAR);
        int endMonth = endCal.get(Calendar.MONTH);
        int endYear = endCal.get(Calendar.YEAR);

        if (startMonth == endMonth && startYear == endYear) {
            if (PreferenceStore.getSetting().isVietnamese()) {
                return startCal.get(Calendar.DAY_OF_MONTH) + " - " + DateUtils.formatDate(endCal.getTime(), "d/M/yyyy");
            }
            else {
                return startCal.get(Calendar.DAY_OF_MONTH) + " - " + DateUtils.formatDate(endCal.getTime(), "d MMM, yyyy");
            }
        }
        else if (startYear == endYear) {
            if (PreferenceStore.getSetting().isVietnamese()) {
                return DateUtils.formatDate(startCal.getTime(), "d/M") + " - " + DateUtils.formatDate(endCal.getTime(), "d/M/yyyy");
            }
            else {
                return DateUtils.formatDate(startCal.getTime(), "MMM d") + " - " + DateUtils.formatDate(endCal.getTime(), "MMM d, yyyy");
            }
        }
        else {
            if (PreferenceStore.getSetting().isVietnamese()) {
                return DateUtils.formatDate(startCal.getTime(), "d/M/yyyy") + " - " + DateUtils.formatDate(endCal.getTime(), "d/M/yyyy");
            }
            else {
                return DateUtils.formatDate(startCal.getTime(), "MMM d, yyyy") + " - " + DateUtils.formatDate(endCal.getTime(), "MMM d, yyyy");
            }
        }
    }

    public long getStartMillis() {
        return this.startMillis;
    }

    public int getYear() {
        return this.year;
    }

    public String getYearString() {
        return String.valueOf(this.year);
    }

    /**
     * Changes month by one (the lenient calendar carries month 13 into January of the next year
     * and month 0 into December of the previous one), then copyFrom overwrites all four fields
     * with the bounds computed for that month and year.
     */
    public void moveToNextMonth() {
        this.month++;

        copyFrom(DateUtils.getMonthBounds(getCalendar()));
    }

    /**
     * Counterpart of moveToNextMonth; it uses the same bounds lookup and copyFrom overwrite.
     */
    public void moveToPreviousMonth() {
        this.month--;

        copyFrom(DateUtils.getMonthBounds(getCalendar()));
    }

    /**
     * Calendar.MONTH is 0-based, so the 0 for January is stored as 1. The start and end are set to
     * -1 and stay that way until a reload, move, resetToYear, copyFrom or setter replaces them.
     */
    public void resetToNow() {
        Calendar now = DateUtils.getCalendar(System.currentTimeMillis());

        this.month = now.get(Calendar.MONTH) + 1;
        this.year = now.get(Calendar.YEAR);

        this.startMillis = -1;
        this.endMillis = -1;
    }

    /**
     * A null range is ignored. Because the move methods change month before calling this, a null
     * result from DateUtils leaves the new month paired with the old bounds.
     */
    public void copyFrom(DateRange range) {
        if (range != null) {
            this.month = range.getMonth();
            this.year = range.getYear();
            this.startMillis = range.getStartMillis();
            this.endMillis = range.getEndMillis();
        }
    }

    public void setEnd(long millis) {
        this.endMillis = millis;
    }

    public void setStart(long millis) {
        this.startMillis = millis;
    }

    /**
     * Recomputes the bounds for the stored month and year; month and year themselves are replaced
     * with the values in the returned range.
     */
    public void reloadCurrentMonth() {
        copyFrom(DateUtils.getMonthBounds(getCalendar()));
    }

    /**
     * Takes month, start and end from the year range that DateUtils returns, so month afterwards
     * is whatever that range carries.
     */
    public void resetToYear() {
        copyFrom(DateUtils.getYearBounds(this.year));
    }

    /**
     * Returns 0 because nothing written holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(month);
        dest.writeInt(year);
        dest.writeLong(startMillis);
        dest.writeLong(endMillis);
    }
}
