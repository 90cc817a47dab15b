/*
 * Read-only pairing of a Reminder, exposed as the category, with an integer count set in the
 * constructor.
 */
package com.midadex.mynote.model;

public class CountedCategory {
    private Reminder category;
    private int count;

    public CountedCategory(int count, Reminder category) {
        this.category = category;
        this.count = count;
    }

    public Reminder getCategory() {
        return category;
    }

    public int getCount() {
        return count;
    }
}
