/*
 * Read-only pairing of an attachment Entry with an integer count. Both are set once in the
 * constructor and only read through getters.
 */
package com.midadex.mynote.model;

public class CountedAttachment {
    private int count;
    private Entry attachment;

    public CountedAttachment(int count, Entry attachment) {
        this.attachment = attachment;
        this.count = count;
    }

    public Entry getAttachment() {
        return this.attachment;
    }

    public int getCount() {
        return this.count;
    }
}
