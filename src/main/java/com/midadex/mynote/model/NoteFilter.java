package com.midadex.mynote.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter for money notes, passed between screens as a Parcelable. writeToParcel and the Parcel
 * constructor must read and write the fields in the same order, or every later field is read wrong.
 */
public class NoteFilter implements Parcelable {
    private String title;
    private int status;
    private int type;
    private List<Item> items;
    private int priority;
    private Note reminder;
    private int parentId;
    private int folderId;
    private int favorite;
    private int sortOrder;
    private DateRange dateRange;

    public NoteFilter(){

    }

    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A null source leaves this note unchanged. The items list is new, so adding or removing items
     * on one note does not touch the other, but the Item objects and the reminder are shared by
     * reference. favorite is not copied.
     */
    public void copyFrom(NoteFilter other) {
        if (other == null)
            return;

        title = other.getTitle();
        status = other.getStatus();
        type = other.getType();
        sortOrder = other.getSortOrder();
        items = new ArrayList<>();
        items.addAll(other.getItems());
        priority = other.getPriority();
        parentId = other.getParentId();
        folderId = other.getFolderId();
        if (other.getReminder() != null) {
            reminder = other.getReminder();
        } else {
            reminder = null;
        }
        // dateRange is copied into this note's own DateRange object, made here when reset() has
        // not. When the source has none, this note keeps its current one.
        if (other.getDateRange() != null) {
            if (dateRange == null) {
                dateRange = new DateRange();
            }
            dateRange.copyFrom(other.getDateRange());
        }
        sortOrder = other.getSortOrder();
    }

    public int getFavorite() {
        return favorite;
    }

    public String getTitle() {
        return title;
    }

    public Note getReminder() {
        return reminder;
    }

    public int getParentId() {
        return parentId;
    }

    public int getFolderId() {
        return folderId;
    }

    public int getPriority() {
        return priority;
    }

    public int getStatus() { return status; }

    /**
     * Never returns null. When items is unset, a fresh empty list is returned but not stored, so
     * anything added to it is lost.
     */
    public List<Item> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    public DateRange getDateRange() {
        return dateRange;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getType() {
        return type;
    }

    public boolean hasItems() {
        return getItems().size() > 0;
    }

    /**
     * Restores the defaults that isBlank() checks for: status 1, type -1 and no items. An existing
     * dateRange object is kept and reset to now, and a new one is made only when none exists.
     */
    public void reset() {
        title = "";
        status = 1;
        type = -1;
        priority = 1;
        items = new ArrayList<>();
        parentId = -1;
        folderId = -1;
        reminder = null;
        if (dateRange!=null){
            dateRange.resetToNow();
        }
        else {
            dateRange = new DateRange();
        }
        sortOrder = 0;
        favorite = -1;
    }

    /**
     * Title, priority, reminder and parent are ignored. A null items list counts as no items.
     */
    public boolean isBlank() {
        return status == 1 && type == -1 && (items == null || items.size() == 0);
    }

    /**
     * Puts status and type back to their reset() values and clears the list in place, so any holder
     * of the same list also sees it empty.
     */
    public void clearItems() {
        status = 1;
        type = -1;
        if (items != null) {
            items.clear();
        }
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReminder(Note reminder) {
        this.reminder = reminder;
    }

    public void setStatus(int status) {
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
        dest.writeString(this.title);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeInt(this.sortOrder);
        dest.writeTypedList(this.items);
        dest.writeInt(this.priority);
        dest.writeInt(this.parentId);
        dest.writeInt(this.folderId);
        dest.writeParcelable(this.reminder, flags);
        dest.writeParcelable(this.dateRange, flags);
        dest.writeInt(this.favorite);
    }

    protected NoteFilter(Parcel in) {
        this.title = in.readString();
        this.status = in.readInt();
        this.type = in.readInt();
        this.sortOrder = in.readInt();
        this.items = in.createTypedArrayList(Item.CREATOR);
        this.priority = in.readInt();
        this.parentId = in.readInt();
        this.folderId = in.readInt();
        this.reminder = in.readParcelable(Note.class.getClassLoader());
        this.dateRange = in.readParcelable(DateRange.class.getClassLoader());
        this.favorite = in.readInt();
    }

    public static final Parcelable.Creator<NoteFilter> CREATOR = new Parcelable.Creator<NoteFilter>() {
        @Override
        public NoteFilter createFromParcel(Parcel source) {
            return new NoteFilter(source);
        }

        @Override
        public NoteFilter[] newArray(int size) {
            return new NoteFilter[size];
        }
    };
}
