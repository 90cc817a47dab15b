/*
 * Models a named item with a status byte, a flag, a previous name and a creation time. Only name,
 * status and timestamp go to and from the database, while the Parcel carries all five fields.
 * Equality and hashing depend on the name alone, and nameComparator sorts by name with
 * locale-aware collation.
 */
package com.midadex.mynote.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.Collator;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;

/**
 * A topic. Equality uses the name only.
 */
public class Item implements Parcelable {
    private String name;
    private String previousName;
    private byte status;
    private boolean flagged;
    private long timestamp;

    public Item() {

    }

    /**
     * The timestamp is the creation time in epoch milliseconds; the no-argument constructor leaves
     * it 0 and name null.
     */
    public Item(String name) {
        this.name = name;
        timestamp = new Date().getTime();
    }

    public static Comparator<Item> nameComparator() {
        // Each call to nameComparator() makes a new Collator for the default locale. Canonical
        // decomposition makes a precomposed "é" compare equal to "e" followed by a combining
        // accent.
        final Collator myCollator = Collator.getInstance();
        myCollator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);

        return (Item item1, Item item2) -> {
            return myCollator.compare(item1.getName(), item2.getName());
        };
    }

    public static String wrapWithMarkers(String name) {
        // For example, "food" becomes "_$_food_$_".
        return "_$_" + name + "_$_";
    }

    public String getPreviousName() {
        return previousName;
    }

    public String getName() {
        return name;
    }

    public byte getStatus() {
        return status;
    }

    public long getTimestamp() { return timestamp; }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Status, flag, previous name and timestamp are ignored, so list lookups match the first item
     * with the same name.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof also accepts subclasses, and a null argument fails it, giving false.
        if (!(o instanceof Item)) return false;
        Item item = (Item) o;

        return Objects.equals(name, item.name);
    }

    @Override
    public int hashCode() {
        // Matches equals(): items with equal names hash alike, and a null name hashes to 0.
        return Objects.hashCode(name);
    }

    /**
     * Only status 1 counts as a favorite.
     */
    public boolean isFavorite() {
        return status == 1;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setPreviousName(String previousName) {
        this.previousName = previousName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(byte status) {
        this.status = status;
    }


    /**
     * Only name, status and timestamp are stored in the database, matching toContentValues().
     * previousName and flagged are left at their defaults.
     */
    public Item(Cursor cursor) {
        this();
        name = cursor.getString(cursor.getColumnIndex("name"));
        // status was stored from a byte, so narrowing the short back to a byte keeps its value.
        status = (byte) cursor.getShort(cursor.getColumnIndex("status"));
        timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("name", getName());
        values.put("status", getStatus());
        values.put("timestamp", getTimestamp());
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. flagged travels as byte 1 or 0, and
        // previousName as a string that may be null.
        dest.writeString(this.name);
        dest.writeByte(this.status);
        dest.writeByte(this.flagged ? (byte) 1 : (byte) 0);
        dest.writeLong(this.timestamp);
        dest.writeString(this.previousName);
    }

    protected Item(Parcel in) {
        this();
        this.name = in.readString();
        this.status = in.readByte();
        this.flagged = in.readByte() != 0;
        this.timestamp = in.readLong();
        this.previousName = in.readString();
    }

    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
