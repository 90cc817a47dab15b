/*
 * Holds a list of topic strings with a timestamp. It is stored as JSON through Gson and passed
 * between components as a Parcelable. fromJson returns an empty instance when parsing throws, and
 * isToday checks whether the timestamp falls on the current calendar date.
 */
package com.midadex.mynote.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.midadex.mynote.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DailyTopics implements Parcelable {
	private List<String> topics = new ArrayList<>();
	private long timestamp;

	public DailyTopics() {
	}

	public static DailyTopics fromJson(String json) {
		DailyTopics dailyTopics;
		try {
			Gson gson = new Gson();
			dailyTopics = gson.fromJson(json, DailyTopics.class);
		} catch (Exception e) {
			dailyTopics = new DailyTopics();
		}
		return dailyTopics;
	}

	public String getTopic(int position) {
		String topic = "";
		// Returns an empty string when the list is null or the position is past its end, so
		// position 3 on a two-item list gives "".
		if (topics != null && topics.size() > position) {
			topic = topics.get(position);
		}
		return topic;
	}

	public List<String> getTopics() {
		return topics;
	}

	public boolean isToday() {
		Calendar calToday = Calendar.getInstance();
		Calendar calTimestamp = DateUtils.getCalendar(timestamp);
		// Compares year, month and day of month separately, so two times on the same calendar date
		// match whatever their hour.
		return (calToday.get(Calendar.YEAR) == calTimestamp.get(Calendar.YEAR)
				&& calToday.get(Calendar.MONTH) == calTimestamp.get(Calendar.MONTH)
				&& calToday.get(Calendar.DAY_OF_MONTH) == calTimestamp.get(Calendar.DAY_OF_MONTH));
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel constructor reads the topics and then the timestamp, so these two writes must
		// stay in this order.
		dest.writeStringList(this.topics);
		dest.writeLong(this.timestamp);
	}

	public static final Creator<DailyTopics> CREATOR = new Creator<DailyTopics>() {
		@Override
		public DailyTopics createFromParcel(Parcel in) {
			return new DailyTopics(in);
		}

		@Override
		public DailyTopics[] newArray(int size) {
			return new DailyTopics[size];
		}
	};

	protected DailyTopics(Parcel in) {
		this.topics = in.createStringArrayList();
		this.timestamp = in.readLong();
	}
}
