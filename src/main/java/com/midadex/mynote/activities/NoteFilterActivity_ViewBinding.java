/*
 * Connects the filter screen's views to a NoteFilterActivity. The constructor finds each required
 * view by id in source, casts it and stores it in the target's fields. The date label and the
 * previous and next arrows also get click listeners that call changeDate, before and next. Those
 * three clickable views are kept in this object's own fields so unbind can detach their listeners
 * later. unbind nulls those fields, so it belongs after the constructor and runs once.
 */
package com.midadex.mynote.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midadex.mynote.R;
import com.midadex.mynote.custom.AutoLineBreakLayout;

public class NoteFilterActivity_ViewBinding implements Unbinder {

    /**
     * Held only so unbind can clear its listener; the same view is also stored in
     * target.mTvTransDate.
     */
    private View viewTransDate;
    private View viewTransBefore;
    private View viewTransNext;

    public NoteFilterActivity_ViewBinding(final NoteFilterActivity target, View source) {
        View view;
        target.mSpinnerTypeFilter = Utils.findRequiredViewAsType(source, R.id.spin_trans_kind, "field 'mSpinnerTypeFilter'", Spinner.class);
        // Utils puts the description string into the error it raises when the id is absent from
        // source, so a layout without this view fails here at bind time.
        view = Utils.findRequiredView(source, R.id.tv_trans_date, "field 'mTvTransDate' and method 'changeDate'");
        target.mTvTransDate = Utils.castView(view, R.id.tv_trans_date, "field 'mTvTransDate'", TextView.class);
        viewTransDate = view;
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a
        // quick double tap runs changeDate once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.changeDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_trans_before, "field 'mIvTransBefore' and method 'before'");
        target.mIvTransBefore = Utils.castView(view, R.id.iv_trans_before, "field 'mIvTransBefore'", ImageView.class);
        viewTransBefore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.before();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_trans_next, "field 'mIvTransNext' and method 'next'");
        target.mIvTransNext = Utils.castView(view, R.id.iv_trans_next, "field 'mIvTransNext'", ImageView.class);
        viewTransNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.next();
            }
        });
        // The four status radio buttons and the remaining views are only looked up and stored; no
        // listener is attached to them here.
        target.mRbActive = Utils.findRequiredViewAsType(source, R.id.rb_active, "field 'mRbActive'", RadioButton.class);
        target.mRbDone = Utils.findRequiredViewAsType(source, R.id.rb_done, "field 'mRbDone'", RadioButton.class);
        target.mRbInactive = Utils.findRequiredViewAsType(source, R.id.rb_inactive, "field 'mRbInactive'", RadioButton.class);
        target.mRbAllStatus = Utils.findRequiredViewAsType(source, R.id.rb_all_status, "field 'mRbAllStatus'", RadioButton.class);
        target.mABLTopic = Utils.findRequiredViewAsType(source, R.id.abl_topic, "field 'mABLTopic'", AutoLineBreakLayout.class);
        target.mAdContainerView = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'mAdContainerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Each listener is removed before its view field is cleared, so the view no longer holds
        // the anonymous listener and, through it, the target.
        viewTransDate.setOnClickListener(null);
        viewTransDate = null;
        viewTransBefore.setOnClickListener(null);
        viewTransBefore = null;
        viewTransNext.setOnClickListener(null);
        viewTransNext = null;
    }
}
