/*
 * Models one entry: a name, comment, unit and timestamp, plus a list of numbers whose sum is the
 * entry's total. It is loaded from a database Cursor and saved as ContentValues, where the numbers
 * become one ";"-joined "content" string, and it moves between components as a Parcelable. The
 * showAd and nativeAd fields are neither stored nor parceled. Equality and hashing use id alone.
 */
package com.midadex.mynote.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.midadex.mynote.util.AppUtils;
import com.midadex.mynote.util.DateUtils;
import com.midadex.mynote.util.NumberUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Entry implements Parcelable {
    private long id;
    private String name = "";
    private String comment = "";
    private String unit = "";
    private List<Double> values;
    private long timestamp;
    private int reserve;
    private boolean favorite;

    private boolean showAd;
    private UnifiedNativeAd nativeAd;

    /**
     * this() runs first, so values is an empty list rather than null and getTotal() works; id
     * stays 0.
     */
    public Entry(boolean showAd, UnifiedNativeAd nativeAd) {
        this();
        this.showAd = showAd;
        this.nativeAd = nativeAd;
    }

    /**
     * Splits on ";", the same separator getContent() joins with, so content read back from the
     * database round-trips.
     */
    public List<Double> parseValues(String s) {
        return AppUtils.splitToDoubles(s, ";");
    }

    public String getContent() {
        return AppUtils.joinDoubles(getValues(), ";");
    }

    /**
     * Copies field values from other into this, including id and the ad fields. Any exception ends
     * the loop and is swallowed, so fields copied before it keep their new values and the rest
     * keep their old ones.
     */
    public void copyFrom(Entry other) {
        try {
            Entry newObject = other.getClass().newInstance();

            // copy every declared field of the other entry using reflection
            for(Field field : other.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(other);
                field.set(this, value);
            }
        } catch (Exception e) {

        }
    }

    public String getComment() {
        return comment;
    }

    public String getDateText() {
        return DateUtils.formatTimestamp(getTimestamp());
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Entry.class != o.getClass()) return false;
        Entry entry = (Entry) o;

        // Two entries with the same id are equal even when every other field differs. Only the
        // exact Entry class matches, not subclasses.
        return id == entry.id;
    }

    public int getReserve() {
        return reserve;
    }

    public String getSummary() {
        // Two spaces separate the number from the unit, so a total of 3.5 with unit "kg" gives the
        // formatted 3.5 followed by "  kg".
        return getFormattedTotal() + "  " + unit;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public String getFormattedTotal() {
        return NumberUtils.formatDouble(getTotal());
    }

    public long getTimestamp() {
        return timestamp;
    }

    public UnifiedNativeAd getNativeAd() { return nativeAd; }

    public String getUnit() {
        return unit;
    }

    public List<Double> getValues() {
        return values;
    }

    public boolean isShowAd() { return showAd; }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getTotal() {
        double total = 0;
        // An empty list gives 0; values 1.5 and 2 give 3.5.
        for (double value : values) {
            total += value;
        }
        return total;
    }

    public ContentValues toContentValues() {
        // id, showAd and nativeAd are not put here, and favorite is stored as 1 or 0.
        ContentValues values = new ContentValues();
        values.put("name", getName());
        values.put("comment",getComment());
        values.put("timestamp", getTimestamp());
        values.put("content", getContent());
        values.put("unit", getUnit());
        values.put("reserve", getReserve());
        values.put("favorite", isFavorite()? 1: 0);
        return values;
    }

    public Entry() {
        values = new ArrayList<>();
    }

    public Entry(Cursor cursor) {
        this();
        id = cursor.getLong(cursor.getColumnIndex("id"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        comment = cursor.getString(cursor.getColumnIndex("comment"));
        values = parseValues(cursor.getString(cursor.getColumnIndex("content")));
        unit = cursor.getString(cursor.getColumnIndex("unit"));
        reserve = cursor.getInt(cursor.getColumnIndex("reserve"));
        // Only a stored 1 reads as favorite, matching the 1 or 0 written by toContentValues().
        favorite = cursor.getShort(cursor.getColumnIndex("favorite"))==1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor exactly. showAd and nativeAd are not
        // written, so a parceled copy comes back without its ad.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.comment);
        dest.writeString(this.unit);
        dest.writeList(this.values);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.reserve);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
    }

    protected Entry(Parcel in) {
        this();
        this.id = in.readLong();
        this.name = in.readString();
        this.comment = in.readString();
        this.unit = in.readString();
        // Replaces the list made by this() so readList fills an empty list, using Double's class
        // loader to unmarshal the boxed values.
        this.values = new ArrayList<Double>();
        in.readList(this.values, Double.class.getClassLoader());
        this.timestamp = in.readLong();
        this.reserve = in.readInt();
        this.favorite = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Entry> CREATOR = new Parcelable.Creator<Entry>() {
        @Override
        public Entry createFromParcel(Parcel source) {
            return new Entry(source);
        }

        @Override
        public Entry[] newArray(int size) {
            return new Entry[size];
        }
    };
}
