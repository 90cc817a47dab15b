/*
 * Holds income and expense totals for one month of a year, with an active flag, a sort timestamp
 * and a kind code. isKindOne and isKindTwo test that code for 1 and 2. The five-argument
 * constructor derives the timestamp from the month and year through DateUtils and sets kind to 1.
 * timestampComparator orders records by the stored timestamp in either direction.
 */
package com.midadex.mynote.model;

import com.midadex.mynote.MyApplication;
import com.midadex.mynote.util.DateUtils;
import com.midadex.mynote.util.NumberUtils;

import java.util.Comparator;

public class Record {

	private double totalIncome;
	private double totalExpense;
	private int month;
	private int year;
	private boolean active;
	private long timestamp;
	private int kind;

	public Record(int month, int year, double totalIncome, double totalExpense, boolean active, long timestamp, int kind) {
		this.month = month;
		this.year = year;
		this.totalExpense = totalExpense;
		this.totalIncome = totalIncome;
		this.active = active;
		this.timestamp = timestamp;
		this.kind = kind;
	}

	public Record(int month, int year, double totalIncome, double totalExpense, boolean active) {
		this.month = month;
		this.year = year;
		this.totalExpense = totalExpense;
		this.totalIncome = totalIncome;
		this.active = active;
		this.timestamp = DateUtils.getCalendarForMonth(month, year).getTimeInMillis();
		this.kind = 1;
	}

	public String getTotalIncomeText() {
		return NumberUtils.formatCurrency(totalIncome);
	}

	public String getTotalExpenseText() {
		return NumberUtils.formatCurrency(totalExpense);
	}

	public int getMonth() {
		return month;
	}

	public String getMonthName() {
		return DateUtils.getMonthName(MyApplication.getContext(), month);
	}

	public String getMonthYearText() {
		return DateUtils.formatDateMillis(getTimestamp(), "MMM, yyyy");
	}

	/**
	 * Takes the long difference of the two timestamps and maps only its sign to -1, 0 or 1, so the
	 * long is never cast to int. Passing false swaps the operands, which gives newest first.
	 */
	public static Comparator<Record> timestampComparator(boolean ascending) {
		return (Record o1, Record o2) -> {
			long comparableTimestamp;
			if (ascending) {
				comparableTimestamp = o1.getTimestamp() - o2.getTimestamp();
			} else {
				comparableTimestamp = o2.getTimestamp() - o1.getTimestamp();
			}
			if (comparableTimestamp < 0) return -1;
			else if (comparableTimestamp > 0) return 1;
			else return 0;
		};
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getYear() {
		return year;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isKindTwo() {
		return kind == 2;
	}

	public boolean isKindOne() {
		return kind == 1;
	}


}
