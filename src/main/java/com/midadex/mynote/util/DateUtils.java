/*
 * Converts between times, dates and display strings, and computes day, month and year boundaries
 * as millisecond timestamps. Output language and clock style follow the cached settings from
 * PreferenceStore. With the Vietnamese setting, patterns use the vi-VN locale and 24-hour time;
 * otherwise they use the US locale and 12-hour time. Calendar work uses the device's default time
 * zone. parseDate and formatDate do not throw: parseDate falls back to the current time, and
 * formatDate falls back to an empty string.
 */
package com.midadex.mynote.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.midadex.mynote.R;
import com.midadex.mynote.model.DateRange;
import com.midadex.mynote.model.Duration;
import com.midadex.mynote.settings.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Accepts "h:mm" with an optional AM or PM; for example, "2:30 PM" gives 14:30 and "12:30 AM"
     * gives 0:30. The input must contain a colon or times[1] throws. Non-digit parts become 0.
     */
    public static Duration parseTime(String time) {
        // matches() tests the whole string, so the marker counts only at the end and only in upper
        // case. "2:30 pm" is not read as PM, and its minutes part fails the digit check, which
        // gives 2:00.
        boolean isPM = time.matches(".*PM");
        boolean isAM = time.matches(".*AM");
        time = time.replaceAll("AM|PM", "");
        time = time.trim();
        String[] times = time.split(":");
        int hours = 0;
        int minutes = 0;
        // Neither hours nor minutes are range-checked, so "25:99" yields a Duration of 25 hours
        // and 99 minutes.
        hours = (TextUtils.isDigitsOnly(times[0])) ? Integer.valueOf(times[0]) : 0;
        // 12 PM stays 12; only PM hours below 12 are shifted, and 12 AM is the hour 0.
        if (isPM && hours != 12) {
            hours += 12;
        } else if (isAM && hours == 12) {
            hours = 0;
        }
        minutes = (TextUtils.isDigitsOnly(times[1])) ? Integer.valueOf(times[1]) : 0;
        Duration duration = new Duration(hours, minutes);
        return duration;
    }

    /**
     * With the Vietnamese setting the output is 24-hour with no suffix. Otherwise it is 12-hour:
     * 14:05 gives "2:05 PM", 12:30 gives "12:30 PM" and 0:30 gives "12:30 AM". Minutes below 10
     * are zero-padded.
     */
    public static String formatTime(Duration duration) {
        // Starts as " AM" in the 12-hour style and is switched to " PM" below for hours 12 to 23.
        String suffix = (PreferenceStore.getSetting().isVietnamese()) ? "" : " AM";
        int hour = duration.getHours();
        String min = "";

        if (duration.getMinutes() < 10) {
            min = "0";
        }
        min = min + duration.getMinutes();
        if (!PreferenceStore.getSetting().isVietnamese()){
            if (hour >= 12) {
                suffix = " PM";
            }
            hour = (hour % 12 == 0) ? 12 : hour % 12;
        }
        return hour + ":" + min + suffix;
    }

    /**
     * Picks the pattern by comparing the year first and then the day of year with now. Another
     * year shows the year, another day of this year omits it, and the same day gives "Today at
     * 2:30 PM".
     */
    public static String formatDateSmart(Calendar calendarStart) {
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.YEAR) != calendarStart.get(Calendar.YEAR)) {
            return formatDate(calendarStart.getTime(), "MMMM d, yyyy 'at' h:mm a");
        }
        if (now.get(Calendar.DAY_OF_YEAR) != calendarStart.get(Calendar.DAY_OF_YEAR)) {
            return formatDate(calendarStart.getTime(), "MMMM d 'at' h:mm a");
        }
        return "Today at " + formatDate(calendarStart.getTime(), "h:mm a");
    }

    public static String formatTimestamp(long startTime) {
        return formatDateTimeLocalized(getCalendar(startTime));
    }

    public static String formatDateTimeLocalized(Calendar calendarStart) {
        if (PreferenceStore.getSetting().isVietnamese()) {
            return formatDateTimeVi(calendarStart);
        } else {
            return formatDateSmart(calendarStart);
        }
    }

    /**
     * Uses the same year and day tests as formatDateSmart, but with day-first, 24-hour patterns
     * and Vietnamese wording for today.
     */
    public static String formatDateTimeVi(Calendar calendarStart) {
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.YEAR) != calendarStart.get(Calendar.YEAR)) {
            return formatDate(calendarStart.getTime(), "d/M/yyyy H:mm");
        }
        if (now.get(Calendar.DAY_OF_YEAR) != calendarStart.get(Calendar.DAY_OF_YEAR)) {
            return formatDate(calendarStart.getTime(), "EEEE, d MMM 'lúc' H:mm");
        }
        return "Hôm nay lúc " + formatDate(calendarStart.getTime(), "H:mm");
    }

    /**
     * Returns local midnight of the day that contains atTime, in the default time zone.
     */
    public static long startOfDay(long atTime) {
        Calendar calendar = getCalendar(atTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Gives a new Calendar on each call, so callers may change it freely.
     */
    public static Calendar getCalendar(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(timeStamp);
        return calendar;
    }

    /**
     * month is 1-based and is shifted to Calendar's 0-based field. After clear() the other fields
     * keep their defaults, so (3, y) gives the first of March, year y, at 00:00.
     */
    public static Calendar getCalendarForMonth(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar;
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    /**
     * The text is read with the US locale; if parsing fails, the initial new Date(), which is the
     * current time, is returned.
     */
    public static Date parseDate(final String dateString, final String format) {
        Date date = new Date();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
            date = dateFormat.parse(dateString);
        } catch (Exception e) {
            Log.e("parse date", " " + e.getMessage());
        }
        return date;
    }

    /**
     * month is 1-based; anything outside 1 to 12 gives an empty string.
     */
    public static String getMonthName(Context context, int month) {
        switch (month) {
            case 1:
                return context.getString(R.string.jan);
            case 2:
                return context.getString(R.string.feb);
            case 3:
                return context.getString(R.string.mar);
            case 4:
                return context.getString(R.string.apr);
            case 5:
                return context.getString(R.string.may);
            case 6:
                return context.getString(R.string.jun);
            case 7:
                return context.getString(R.string.jul);
            case 8:
                return context.getString(R.string.aug);
            case 9:
                return context.getString(R.string.sep);
            case 10:
                return context.getString(R.string.oct);
            case 11:
                return context.getString(R.string.nov);
            case 12:
                return context.getString(R.string.dec);
            default:
                return "";
        }
    }

    public static String formatDate(Date date, String format) {
        String value = "";

        try {
            // The locale follows the language setting, so month and day names come out in
            // Vietnamese or English; an invalid pattern or a failure leaves the value as an empty
            // string.
            SimpleDateFormat sdf = new SimpleDateFormat(format, (PreferenceStore.getSetting().isVietnamese()) ? new Locale("vi", "VN") : Locale.US);
            value = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String formatDateMillis(long millisStart, String format) {
        return formatDate(toDate(millisStart), format);
    }

    public static DateRange getMonthRange(long atTimeStamp) {
        return getMonthBounds(getCalendar(atTimeStamp));
    }

    /**
     * Month and year are taken from the end timestamp, not the start, and the month is stored
     * 1-based.
     */
    public static DateRange getPeriod(long timeMillisStart, long timeMillisEnd) {
        Calendar calendar = getCalendar(timeMillisEnd);
        return new DateRange(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR), timeMillisStart, timeMillisEnd);
    }

    /**
     * Changes the given Calendar in place, leaving it on the last day of its month; final only
     * fixes the reference. getMonthRange passes a fresh calendar, so it has no such side effect.
     */
    public static DateRange getMonthBounds(final Calendar calendarStart) {
        Calendar calendar = calendarStart;
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long monthBeginMillis = calendar.getTimeInMillis();

        // getActualMaximum follows the month and year, so February gives 28 or 29. The end is
        // 23:59:59.000, which leaves out that day's last 999 ms.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        long monthEndMillis = calendar.getTimeInMillis();

        // Month and year are read after moving to the month's end, which stays in the same month.
        return new DateRange(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR), monthBeginMillis, monthEndMillis);
    }

    public static DateRange getYearBounds(final int year) {
        // The calendar is not cleared, but every field from year down to millisecond is set below,
        // so the current time does not carry into the bounds.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long yearStart = calendar.getTimeInMillis();

        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        long yearEnd = calendar.getTimeInMillis();

        // The range's month field is fixed at 1, while its bounds run from the first moment of
        // January to 23:59:59.000 on the last day of December.
        return new DateRange(1, year, yearStart, yearEnd);
    }

    /**
     * dateString is parsed with inputFormat and reformatted with outputFormat. A parse failure
     * formats the current time, because parseDate never throws.
     */
    public static String convertDateFormat(String dateString, String inputFormat, String outputFormat) {
        String value = "";
        try {
            value = formatDate(parseDate(dateString, inputFormat), outputFormat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
