package com.midadex.mynote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.midadex.mynote.MyApplication;
import com.midadex.mynote.R;
import com.midadex.mynote.util.DateUtils;
import com.midadex.mynote.util.NumberUtils;

import java.util.Calendar;

/**
 * A day with its income and expense totals, passed between components as a Parcelable.
 */
public class DayEntry implements Parcelable {
	private double income;
	private double expense;
	private long timestamp;

	/**
	 * Argument order is income then expense, which is the same order the parcel uses.
	 */
	public DayEntry(long timestamp, double income, double expense) {
		this.timestamp = timestamp;
		this.income = income;
		this.expense = expense;
	}

	public int getDayOfMonth() {
		Calendar calendar = DateUtils.getCalendar(timestamp);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public String getDayOfMonthText() {
		return String.valueOf(getDayOfMonth());
	}

	public String getExpenseText() {
		return NumberUtils.formatCurrency(expense);
	}

	public String getIncomeText() {
		return NumberUtils.formatCurrency(income);
	}

	public String getMonthYearText() {
		return DateUtils.formatDate(DateUtils.getCalendar(timestamp).getTime(), "M - yyyy");
	}

	public String getWeekdayName() {
		String[] weeklyDayArrays = MyApplication.getContext().getResources().getStringArray(R.array.weekly_day_arrays);
		// DAY_OF_WEEK runs 1 (Sunday) to 7, so the string array needs seven entries starting with
		// Sunday.
		int calDay = DateUtils.getCalendar(timestamp).get(Calendar.DAY_OF_WEEK);
		String output = "UnKnow";
		if (calDay > 0) {
			output = weeklyDayArrays[calDay - 1];
		}
		return output;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The read constructor must consume these fields in exactly this order: timestamp,
		// income, expense.
		dest.writeLong(timestamp);
		dest.writeDouble(income);
		dest.writeDouble(expense);
	}

	public static final Creator<DayEntry> CREATOR = new Creator<DayEntry>() {
		@Override
		public DayEntry createFromParcel(Parcel in) {
			return new DayEntry(in);
		}

		@Override
		public DayEntry[] newArray(int size) {
			return new DayEntry[size];
		}
	};

	protected DayEntry(Parcel in) {
		timestamp = in.readLong();
		income = in.readDouble();
		expense = in.readDouble();
	}

}
