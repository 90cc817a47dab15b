package com.midadex.mynote.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Note model passed between screens as a Parcelable. writeToParcel and the Parcel constructor must
 * read and write the fields in the same order, or every later field is read wrong.
 */
public class Note2 implements Parcelable {
    private String title;
    private int kind;
    private int color;
    private List<Item> items;
    private int priority;
    private Note reminder;
    private int parentId;
    private int folderId;
    private int revision;
    private int sortOrder;
    private DateRange syncInfo;

    public Note2(){

    }

    public void setSyncInfo(DateRange dateRange) {
        syncInfo = dateRange;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * A null source leaves this note unchanged. The items list is new, so adding or removing items
     * on one note does not touch the other, but the Item objects and the reminder are shared by
     * reference. revision is not copied.
     */
    public void copyFrom(Note2 other) {
        if (other == null)
            return;

        title = other.getTitle();
        kind = other.getKind();
        color = other.getColor();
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
        // Sync info is copied into this note's own DateRange object, made here when reset() has
        // not. When the source has none, this note keeps its current one.
        if (other.getSyncInfo() != null) {
            if (syncInfo == null) {
                syncInfo = new DateRange();
            }
            syncInfo.copyFrom(other.getSyncInfo());
        }
        sortOrder = other.getSortOrder();
    }

    public int getRevision() {
        return revision;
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

    public int getKind() { return kind; }

    /**
     * Never returns null. When items is unset, a fresh empty list is returned but not stored, so
     * anything added to it is lost.
     */
    public List<Item> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    public DateRange getSyncInfo() {
        return syncInfo;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getColor() {
        return color;
    }

    public boolean hasItems() {
        return getItems().size() > 0;
    }

    /**
     * Restores the defaults that isBlank() checks for: kind 1, color -1 and no items. An existing
     * syncInfo object is kept and reset to now, and a new one is made only when none exists.
     */
    public void reset() {
        title = "";
        kind = 1;
        color = -1;
        priority = 1;
        items = new ArrayList<>();
        parentId = -1;
        folderId = -1;
        reminder = null;
        if (syncInfo!=null){
            syncInfo.resetToNow();
        }
        else {
            syncInfo = new DateRange();
        }
        sortOrder = 0;
        revision = -1;
    }

    /**
     * Title, priority, reminder and parent are ignored. A null items list counts as no items.
     */
    public boolean isBlank() {
        return kind == 1 && color == -1 && (items == null || items.size() == 0);
    }

    /**
     * Puts kind and color back to their reset() values and clears the list in place, so any holder
     * of the same list also sees it empty.
     */
    public void clearItems() {
        kind = 1;
        color = -1;
        if (items != null) {
            items.clear();
        }
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReminder(Note reminder) {
        this.reminder = reminder;
    }

    public void setKind(int kind) {
        this.kind = kind;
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
        dest.writeInt(this.kind);
        dest.writeInt(this.color);
        dest.writeInt(this.sortOrder);
        dest.writeTypedList(this.items);
        dest.writeInt(this.priority);
        dest.writeInt(this.parentId);
        dest.writeInt(this.folderId);
        dest.writeParcelable(this.reminder, flags);
        dest.writeParcelable(this.syncInfo, flags);
        dest.writeInt(this.revision);
    }

    protected Note2(Parcel in) {
        this.title = in.readString();
        this.kind = in.readInt();
        this.color = in.readInt();
        this.sortOrder = in.readInt();
        this.items = in.createTypedArrayList(Item.CREATOR);
        this.priority = in.readInt();
        this.parentId = in.readInt();
        this.folderId = in.readInt();
        this.reminder = in.readParcelable(Note.class.getClassLoader());
        this.syncInfo = in.readParcelable(DateRange.class.getClassLoader());
        this.revision = in.readInt();
    }

    public static final Parcelable.Creator<Note2> CREATOR = new Parcelable.Creator<Note2>() {
        @Override
        public Note2 createFromParcel(Parcel source) {
            return new Note2(source);
        }

        @Override
        public Note2[] newArray(int size) {
            return new Note2[size];
        }
    };
}
