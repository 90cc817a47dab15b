/*
 * Holds one monthly total read from a cursor: amount, type, month and year from named columns. It
 * also stores the millisecond time of that month, which DateUtils computes from the month and
 * year.
 */
package com.midadex.mynote.model;

import android.database.Cursor;

import com.midadex.mynote.util.DateUtils;

import java.util.Calendar;

public class MonthlyStat {
	private double amount;
	private int type;
	private int month;
	private int year;
	private long timeMillis;

	public MonthlyStat() {
	}

	public double getAmount() {
		return amount;
	}

	public int getMonth() {
		return month;
	}

	public long getTimeMillis() {
		return timeMillis;
	}

	public int getType() {
		return type;
	}

	public int getYear() {
		return year;
	}

	public MonthlyStat(Cursor cursor) {
		amount = cursor.getDouble(cursor.getColumnIndex("amount"));
		// The short is narrowed to a byte, so only stored values from -128 to 127 come through
		// unchanged.
		type = (byte) cursor.getShort(cursor.getColumnIndex("type"));
		month = cursor.getInt(cursor.getColumnIndex("month"));
		year = cursor.getInt(cursor.getColumnIndex("year"));
		Calendar calendar = DateUtils.getCalendarForMonth(month, year);
		timeMillis = calendar.getTimeInMillis();
	}
}
