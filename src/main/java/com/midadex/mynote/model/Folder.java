/*
 * Models a folder holding a list of Items along with a position, a limit, a DateRange and kind,
 * mode, status and version values. reset() sets the starting state, and isEmpty() tests its kind,
 * status and items parts. clearItems() returns to those parts, while copyFrom and the Parcelable
 * methods move the fields between instances.
 */
package com.midadex.mynote.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Folder implements Parcelable {
    private String title;
    private byte kind;
    private List<Item> items;
    private int position;
    private int limit;
    private DateRange dateRange;

    private byte mode;
    private int version;
    private byte status;

    /**
     * Every field stays at its Java default, with items and dateRange null until reset() or the
     * setters run.
     */
    public Folder() {
    }

    /**
     * A null source is ignored. items becomes a new list holding the same Item objects, and
     * dateRange is copied into this folder's own object, made here when it has none.
     */
    public void copyFrom(Folder other) {
        if (other==null) return;

        this.title = other.getTitle();
        this.kind = other.getKind();
        this.items = new ArrayList<>();
        // addAll throws NullPointerException when the source's items is null, so the source must
        // already hold a list.
        this.items.addAll(other.getItems());
        this.version = other.getVersion();
        this.position = other.getPosition();
        this.limit = other.getLimit();
        this.mode = other.getMode();
        this.status = other.getStatus();
        // When the source has no dateRange, this folder keeps its own current one unchanged.
        if (other.getDateRange() != null) {
            if (this.dateRange == null) {
                this.dateRange = new DateRange();
            }
            this.dateRange.copyFrom(other.getDateRange());
        }
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() { return position; }

    public int getLimit() {
        return limit;
    }

    public int getVersion() {
        return version;
    }

    public byte getKind() { return kind; }

    public byte getMode() { return mode; }

    public byte getStatus() { return status; }

    public List<Item> getItems() {
        return items;
    }

    public DateRange getDateRange() {
        return dateRange;
    }

    /**
     * Unlike NoteFilter.reset(), this always replaces dateRange with a new DateRange and starts it
     * at the current time. limit defaults to 100.
     */
    public void reset() {
        title = "";
        kind = 1;
        items = new ArrayList<>();
        position = 0;
        limit = 100;
        dateRange = new DateRange();
        mode = 0;
        version = 0;
        status = 0;
        dateRange.setStart(System.currentTimeMillis());
    }

    public boolean isEmpty() {
        // The state right after reset() passes this test. Title, limit and dateRange are not
        // checked, and a null list counts as empty.
        return kind == 1 && status == 0 && (items == null || items.size() == 0);
    }

    /**
     * Returns kind and status to their reset() values and empties the list in place. Any other
     * holder of the same list, such as the caller of setItems(), sees it empty too, and isEmpty()
     * is true afterwards.
     */
    public void clearItems() {
        kind = 1;
        status = 0;
        if (items != null) {
            items.clear();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the order the Parcel constructor reads them. writeTypedList and
        // createTypedArrayList keep a null items list as null.
        dest.writeString(this.title);
        dest.writeByte(this.kind);
        dest.writeTypedList(this.items);
        dest.writeInt(this.position);
        dest.writeInt(this.limit);
        dest.writeParcelable(this.dateRange, flags);
        dest.writeByte(this.mode);
        dest.writeInt(this.version);
        dest.writeByte(this.status);
    }

    protected Folder(Parcel in) {
        this.title = in.readString();
        this.kind = in.readByte();
        this.items = in.createTypedArrayList(Item.CREATOR);
        this.position = in.readInt();
        this.limit = in.readInt();
        this.dateRange = in.readParcelable(DateRange.class.getClassLoader());
        this.mode = in.readByte();
        this.version = in.readInt();
        this.status = in.readByte();
    }

    public static final Parcelable.Creator<Folder> CREATOR = new Parcelable.Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel source) {
            return new Folder(source);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };
}
