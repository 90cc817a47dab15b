/*
 * Represents a note with title, content, amount, type, completion status, location, topics and
 * date parts. Notes are built from a database cursor or a parcel, and go back out as ContentValues
 * or a parcel. Topics are kept as a list but stored as one string joined with "_$_" through
 * AppUtils. Equality and hashing use noteId alone, so two notes with the same id are equal
 * whatever their other fields hold.
 */
package com.midadex.mynote.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Strings;
import com.midadex.mynote.settings.PreferenceStore;
import com.midadex.mynote.util.AppUtils;
import com.midadex.mynote.util.DateUtils;
import com.midadex.mynote.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Note implements Parcelable {
	private long noteId;
	private String title = "";
	private String content = "";
	private double amount;
	private long timestamp;
	/**
	 * A value of 0 means completed, and the no-argument constructor starts new notes at 1.
	 */
	private byte status;
	/**
	 * isIncome treats exactly 1 as income.
	 */
	private byte type;
	private String address = "";
	private double longitude = 0.0;
	private double latitude = 0.0;
	/**
	 * May be null. getTopics then returns a fresh empty list, so anything added to that list is
	 * not kept.
	 */
	private List<String> topics;
	/**
	 * Start of the note's day. The cursor constructor derives it and the parcel carries it;
	 * otherwise it stays 0 and getDayStart computes the value instead.
	 */
	private long dayTimestamp;
	private int day;
	private int month;
	private int year;
	private boolean favorite;
	private int reserve;

	public Note() {
		this.status = 1;
	}

	public String getAddress() {
		return address;
	}

	public boolean isCompleted() {
		return status == 0;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public boolean isIncome() {
		return type == 1;
	}

	public void setLocation(SavedLocation location) {
		if (location != null) {
			address = location.getAddress();
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTopics(List<String> topics) {
		this.topics = topics;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * The keys match the columns the cursor constructor reads, except that "id" is not written.
	 * favorite is stored as 1 or 0.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("name", getTitle());
		values.put("amount", getAmount());
		values.put("content", getContent());
		values.put("status", getStatus());
		values.put("timestamp", getTimestamp());
		values.put("type", getType());
		values.put("address", getAddress());
		values.put("longitude", getLongitude());
		values.put("latitude", getLatitude());
		values.put("topics", joinTopics());
		values.put("day", getDay());
		values.put("month", getMonth());
		values.put("year", getYear());
		values.put("favorite", isFavorite() ? 1 : 0);
		values.put("reserve", getReserve());
		return values;
	}

	public List<String> parseTopics(String string) {
		return AppUtils.splitStrings(string, "_$_");
	}

	/**
	 * Goes through getTopics, so a null list is joined as an empty list.
	 */
	public String joinTopics() {
		return AppUtils.joinWrapped(getTopics(), "_$_");
	}

	public SavedLocation toLocation() {
		return new SavedLocation(address, latitude, longitude);
	}

	public double getAmount() {
		return amount;
	}

	public String getAmountShort() {
		return NumberUtils.formatDouble(amount);
	}

	public String getAmountText() {
		return NumberUtils.formatCurrency(this.amount);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || Note.class != o.getClass()) {
			return false;
		}
		Note note = (Note) o;
		return noteId == note.noteId;
	}

	/**
	 * A zero or negative dayTimestamp counts as unset, and the start of day is then computed from
	 * timestamp.
	 */
	public long getDayStart() {
		if (dayTimestamp <= 0) {
			return DateUtils.startOfDay(timestamp);
		} else {
			return dayTimestamp;
		}
	}

	public String getContent() {
		return content;
	}

	@Override
	public int hashCode() {
		return Objects.hash(noteId);
	}

	public String getDateText() {
		// When the Vietnamese setting is on, the time uses the 24-hour "H:mm" pattern; otherwise
		// it uses the 12-hour "h:mm a" pattern with an AM/PM marker.
		boolean is24hTimeFormat = PreferenceStore.getSetting().isVietnamese();
		String format = is24hTimeFormat ? "d/M/yyyy H:mm" : "d/M/yyyy h:mm a";
		return DateUtils.formatDateMillis(timestamp, format);
	}

	public int getDay() {
		return day;
	}

	public long getNoteId() {
		return noteId;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getMonth() {
		return month;
	}

	public String getTitle() {
		return title;
	}

	public int getReserve() {
		return reserve;
	}

	public byte getStatus() {
		return status;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public List<String> getTopics() {
		if (topics == null) {
			return new ArrayList<>();
		}
		return topics;
	}

	public byte getType() {
		return type;
	}

	public int getYear() {
		return year;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor must read these fields in exactly this order, so a new field has
		// to go at the same position in both places.
		dest.writeLong(this.noteId);
		dest.writeString(this.title);
		dest.writeString(this.content);
		dest.writeDouble(this.amount);
		dest.writeLong(this.timestamp);
		dest.writeByte(this.status);
		dest.writeByte(this.type);
		dest.writeString(this.address);
		dest.writeDouble(this.longitude);
		dest.writeDouble(this.latitude);
		dest.writeStringList(this.topics);
		dest.writeLong(this.dayTimestamp);
		dest.writeInt(this.day);
		dest.writeInt(this.month);
		dest.writeInt(this.year);
		// Written as a byte of 1 or 0; the reader treats any nonzero byte as true.
		dest.writeByte((byte) (favorite ? 1 : 0));
		dest.writeInt(this.reserve);
	}

	/**
	 * Counts only the address, the content and completion; title, amount and topics don't make a
	 * note count as having data.
	 */
	public boolean hasData() {
		return !Strings.isNullOrEmpty(address) || !Strings.isNullOrEmpty(content) || isCompleted();
	}

	public static final Creator<Note> CREATOR = new Creator<Note>() {
		@Override
		public Note createFromParcel(Parcel source) {
			return new Note(source);
		}

		@Override
		public Note[] newArray(int size) {
			return new Note[size];
		}
	};

	public Note(Cursor cursor) {
		noteId = cursor.getLong(cursor.getColumnIndex("id"));
		title = cursor.getString(cursor.getColumnIndex("name"));
		content = cursor.getString(cursor.getColumnIndex("content"));
		amount = cursor.getDouble(cursor.getColumnIndex("amount"));
		timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
		status = (byte) cursor.getShort(cursor.getColumnIndex("status"));
		type = (byte) cursor.getShort(cursor.getColumnIndex("type"));
		address = cursor.getString(cursor.getColumnIndex("address"));
		longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
		latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
		topics = parseTopics(cursor.getString(cursor.getColumnIndex("topics")));
		// Derived from timestamp because no column supplies it.
		dayTimestamp = DateUtils.startOfDay(timestamp);
		day = cursor.getInt(cursor.getColumnIndex("day"));
		month = cursor.getInt(cursor.getColumnIndex("month"));
		year = cursor.getInt(cursor.getColumnIndex("year"));
		// True only for exactly 1, which is the value toContentValues writes for a favorite.
		favorite = cursor.getShort(cursor.getColumnIndex("favorite")) == 1;
		reserve = cursor.getInt(cursor.getColumnIndex("reserve"));
	}

	protected Note(Parcel in) {
		this.noteId = in.readLong();
		this.title = in.readString();
		this.content = in.readString();
		this.amount = in.readDouble();
		this.timestamp = in.readLong();
		this.status = in.readByte();
		this.type = in.readByte();
		this.address = in.readString();
		this.longitude = in.readDouble();
		this.latitude = in.readDouble();
		this.topics = in.createStringArrayList();
		this.dayTimestamp = in.readLong();
		this.day = in.readInt();
		this.month = in.readInt();
		this.year = in.readInt();
		this.favorite = in.readByte() != 0;
		this.reserve = in.readInt();
	}
}
