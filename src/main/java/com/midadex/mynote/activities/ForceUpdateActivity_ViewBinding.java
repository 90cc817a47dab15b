/*
 * Connects ForceUpdateActivity's update text view to its update() method by finding the view in
 * the given root and installing a click listener. unbind() removes that listener and drops the
 * stored view.
 */
package com.midadex.mynote.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midadex.mynote.R;

public class ForceUpdateActivity_ViewBinding implements Unbinder {
    private View updateView;

    public ForceUpdateActivity_ViewBinding(final ForceUpdateActivity target, View view) {
        View updateView = Utils.findRequiredView(view, R.id.tv_update, "method 'update'");
        this.updateView = updateView;
        // The debouncing listener collapses near-simultaneous taps into one, so update() is not
        // started twice in a row.
        updateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.update();
            }
        });
    }

    @Override
    public void unbind() {
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
