/*
 * Wraps a single Note, exposed read-only through getNote.
 */
package com.midadex.mynote.model;

public class NoteWrapper {
    private Note note;

    public NoteWrapper(int position, Note note) {
        this.note = note;
    }

    public Note getNote() {
        return this.note;
    }
}
