/*
 * A reminder has a due timestamp, a lead time given as a value and a unit, notification flags,
 * status, tag, location and topics. Reminders are loaded from a cursor or a parcel and written
 * back as ContentValues or a parcel, with topics joined by "_$_". calculateNotifyTimestamp must
 * run after the timestamp, remind value and unit are set, because isScheduled and
 * getTimeUntilNotify read the stored notifyTimestamp.
 */
package com.midadex.mynote.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.common.base.Strings;
import com.midadex.mynote.MyApplication;
import com.midadex.mynote.R;
import com.midadex.mynote.util.AppUtils;
import com.midadex.mynote.util.DateUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A reminder row. Identity is reminderId alone, and a reminder can also act as an ad entry built
 * from a UnifiedNativeAd.
 */
public class Reminder implements Parcelable, Cloneable {
	private long reminderId;
	private String title = "";
	private String content = "";
	private long timestamp;
	private long notifyTimestamp;
	/**
	 * 1 is the default. isScheduled requires 1, and hasUserData treats any other value as a user
	 * change.
	 */
	private byte status = 1;
	private byte tag;
	/**
	 * Notifications are on only when this is 1.
	 */
	private byte notifyStatus;
	private byte notifyRead;
	private int reserve;
	/**
	 * Lead time before timestamp, counted in the unit given by remindUnit.
	 */
	private int remindValue;
	/**
	 * 0 means minutes, 1 means hours, and any other value means days, both in
	 * calculateNotifyTimestamp and in getRemindText.
	 */
	private byte remindUnit;
	private String address = "";
	private double longitude = 0.0;
	private double latitude = 0.0;
	private List<String> topics;

	/**
	 * Set only by the ad constructor. Such an entry keeps the default reminderId, so two ad
	 * entries compare equal under equals.
	 */
	private boolean isAd;
	private UnifiedNativeAd nativeAd;

	public Reminder() {
	}

	private Context getAppContext() {
		return MyApplication.getContext();
	}

	public long getNotifyTimestamp() {
		return this.notifyTimestamp;
	}

	public byte getRemindUnit() {
		return remindUnit;
	}

	public int getRemindValue() {
		return remindValue;
	}

	public int getReserve() {
		return reserve;
	}

	public byte getStatus() {
		return status;
	}

	public byte getTag() {
		return tag;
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

	public UnifiedNativeAd getNativeAd() {
		return nativeAd;
	}

	public boolean hasAddress() {
		return !address.isEmpty();
	}

	public boolean hasUserData() {
		// True if any of address, content or topics is non-empty, a tag is set, or status differs
		// from 1; title and times are not checked.
		return !Strings.isNullOrEmpty(address) || !Strings.isNullOrEmpty(content) || getTopics().size() > 0 || tag != 0 || status != 1;
	}

	public boolean isNotifyOn() {
		return notifyStatus == 1;
	}

	public boolean isTagged() {
		return tag > 0;
	}

	public boolean isAd() {
		return isAd;
	}

	// 4102444800000 ms is 2100-01-01 00:00 UTC
	public boolean hasNoDeadline() {
		return timestamp == 4102444800000L;
	}

	public void setLocation(SavedLocation location) {
		if (location != null) {
			address = location.getAddress();
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	/**
	 * All three conditions must hold: notifications on, status 1, and a notify time that has not
	 * passed yet (zero or more milliseconds left).
	 */
	public boolean isScheduled() {
		return notifyStatus == 1
				&& status == 1
				&& getTimeUntilNotify() >= 0;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	// Copies every declared field of the given reminder into this one via reflection
	public void copyFrom(Reminder other) {
		Reminder clsInstance;
		try {
			clsInstance = other.getClass().newInstance();
			for (Field field : other.getClass().getDeclaredFields()) {
				field.setAccessible(true);
				field.set(this, field.get(other));
			}
		} catch (Exception e) {
		}
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setNotifyRead(byte notifyRead) {
		this.notifyRead = notifyRead;
	}

	public void setNotifyStatus(byte notifyStatus) {
		this.notifyStatus = notifyStatus;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || Reminder.class != o.getClass()) {
			return false;
		}
		Reminder reminder = (Reminder) o;
		return reminderId == reminder.reminderId;
	}

	public SavedLocation getLocation() {
		return new SavedLocation(address, latitude, longitude);
	}

	public void setRemindUnit(byte remindUnit) {
		this.remindUnit = remindUnit;
	}

	public String getAddress() {
		return address;
	}

	public void setRemindValue(int remindValue) {
		this.remindValue = remindValue;
	}

	public String getContent() {
		return this.content;
	}

	@Override
	public int hashCode() {
		return Objects.hash(reminderId);
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public void setTag(byte tag) {
		this.tag = tag;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getTimestampText() {
		return DateUtils.formatTimestamp(getTimestamp());
	}

	public void setTopics(List<String> topics) {
		this.topics = topics;
	}

	public String getNotifyLabel() {
		String prefix = getAppContext().getString(R.string.symbol_alarm);
		return prefix + " " + getTimestampText();
	}

	/**
	 * Writes every persisted column except "id". isAd and nativeAd are never stored.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("name", getTitle());
		values.put("content", getContent());
		values.put("status", getStatus());
		values.put("timestamp", getTimestamp());
		values.put("notify_timestamp", getNotifyTimestamp());
		values.put("notify_status", getNotifyStatus());
		values.put("notify_read", getNotifyRead());
		values.put("remind_value", getRemindValue());
		values.put("remind_unit", getRemindUnit());
		values.put("address", getAddress());
		values.put("longitude", getLongitude());
		values.put("latitude", getLatitude());
		values.put("topics", joinTopics());
		values.put("tag", getTag());
		values.put("reserve", getReserve());
		return values;
	}

	/**
	 * Negative once the notify time has passed; a notifyTimestamp one minute after now gives
	 * 60000.
	 */
	public long getTimeUntilNotify() {
		return getNotifyTimestamp() - System.currentTimeMillis();
	}

	public List<String> parseTopics(String topicString) {
		return AppUtils.splitStrings(topicString, "_$_");
	}

	public long getReminderId() {
		return reminderId;
	}

	public String joinTopics() {
		return AppUtils.joinWrapped(getTopics(), "_$_");
	}

	/**
	 * Subtracts the lead time from timestamp, stores the result and returns it. For example,
	 * remindValue 2 with unit 1 gives timestamp − 7200000 ms.
	 */
	public long calculateNotifyTimestamp() {
		switch (this.remindUnit) {
			case 0:
				// Multiplying by a long literal widens remindValue to long first, so large values
				// don't overflow int arithmetic.
				this.notifyTimestamp = getTimestamp() - (this.remindValue * 60000L);
				break;
			case 1:
				this.notifyTimestamp = getTimestamp() - (this.remindValue * 3600000L);
				break;
			default:
				this.notifyTimestamp = getTimestamp() - (this.remindValue * 86400000L);
				break;
		}
		return notifyTimestamp;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * Joins the notify_before text, the number and the unit word; a value of 1 or less takes the
	 * singular word, so 2 with unit 1 uses hrs and 1 uses hr.
	 */
	public String getRemindText() {
		String partOne = getAppContext().getString(R.string.notify_before) + " " + remindValue + " ";
		switch (this.remindUnit) {
			case 0:
				if (remindValue > 1) {
					return partOne + getAppContext().getString(R.string.minutes);
				} else {
					return partOne + getAppContext().getString(R.string.minute);
				}
			case 1:
				if (remindValue > 1) {
					return partOne + getAppContext().getString(R.string.hrs);
				} else {
					return partOne + getAppContext().getString(R.string.hr);
				}
			default:
				if (remindValue > 1) {
					return partOne + getAppContext().getString(R.string.days);
				} else {
					return partOne + getAppContext().getString(R.string.day);
				}
		}
	}

	public byte getNotifyRead() {
		return notifyRead;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.reminderId);
		dest.writeString(this.title);
		dest.writeString(this.content);
		dest.writeLong(this.timestamp);
		dest.writeLong(this.notifyTimestamp);
		dest.writeByte(this.status);
		dest.writeByte(this.notifyStatus);
		dest.writeByte(this.notifyRead);
		dest.writeString(this.address);
		dest.writeDouble(this.longitude);
		dest.writeDouble(this.latitude);
		dest.writeStringList(this.topics);
		dest.writeByte(this.tag);
		dest.writeInt(this.reserve);
		dest.writeInt(this.remindValue);
		dest.writeByte(this.remindUnit);
	}

	public static final Creator<Reminder> CREATOR = new Creator<Reminder>() {
		@Override
		public Reminder createFromParcel(Parcel source) {
			return new Reminder(source);
		}

		@Override
		public Reminder[] newArray(int size) {
			return new Reminder[size];
		}
	};

	public byte getNotifyStatus() {
		return notifyStatus;
	}

	public Reminder(boolean isAd, UnifiedNativeAd nativeAd) {
		this.isAd = isAd;
		this.nativeAd = nativeAd;
	}

	/**
	 * No column supplies isAd, so reminders read from a cursor are never ad entries.
	 */
	public Reminder(Cursor cursor) {
		this.reminderId = cursor.getLong(cursor.getColumnIndex("id"));
		this.title = cursor.getString(cursor.getColumnIndex("name"));
		this.content = cursor.getString(cursor.getColumnIndex("content"));
		this.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
		this.notifyTimestamp = cursor.getLong(cursor.getColumnIndex("notify_timestamp"));
		// Short column values are narrowed to bytes, so only stored values from -128 to 127 come
		// through unchanged.
		this.status = (byte) cursor.getShort(cursor.getColumnIndex("status"));
		this.notifyStatus = (byte) cursor.getShort(cursor.getColumnIndex("notify_status"));
		this.notifyRead = (byte) cursor.getShort(cursor.getColumnIndex("notify_read"));
		this.remindValue = cursor.getInt(cursor.getColumnIndex("remind_value"));
		this.remindUnit = (byte) cursor.getShort(cursor.getColumnIndex("remind_unit"));
		this.address = cursor.getString(cursor.getColumnIndex("address"));
		this.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
		this.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
		this.topics = parseTopics(cursor.getString(cursor.getColumnIndex("topics")));
		this.tag = (byte) cursor.getShort(cursor.getColumnIndex("tag"));
		this.reserve = cursor.getInt(cursor.getColumnIndex("reserve"));
	}

	protected Reminder(Parcel in) {
		this.reminderId = in.readLong();
		this.title = in.readString();
		this.content = in.readString();
		this.timestamp = in.readLong();
		this.notifyTimestamp = in.readLong();
		this.status = in.readByte();
		this.notifyStatus = in.readByte();
		this.notifyRead = in.readByte();
		this.address = in.readString();
		this.longitude = in.readDouble();
		this.latitude = in.readDouble();
		this.topics = in.createStringArrayList();
		this.tag = in.readByte();
		this.reserve = in.readInt();
		this.remindValue = in.readInt();
		this.remindUnit = in.readByte();
	}
}
