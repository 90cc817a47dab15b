/*
 * Binds NoteNotificationActivity's RecyclerView field by id. No listeners are attached, so unbind
 * has nothing to release.
 */
package com.midadex.mynote.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midadex.mynote.R;

public class NoteNotificationActivity_ViewBinding implements Unbinder {

    public NoteNotificationActivity_ViewBinding(NoteNotificationActivity target, View source) {
        target.mRvNote = Utils.findRequiredViewAsType(source, R.id.rv_note, "field 'mRvNote'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
