/*
 * Fills LuckyNumberActivity's view fields from the inflated root and wires the generate text's
 * click to generate(). Each required lookup fails with an exception naming the field when the id
 * is absent or the view has the wrong class, so the layout must supply all eleven views.
 */
package com.midadex.mynote.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.ads.nativetemplates.TemplateView;
import com.midadex.mynote.R;

public class LuckyNumberActivity_ViewBinding implements Unbinder {
    private View generateView;

    public LuckyNumberActivity_ViewBinding(final LuckyNumberActivity target, View view) {
        target.mTvNumber1 = Utils.findRequiredViewAsType(view, R.id.tv_number_1, "field 'mTvNumber1'", TextView.class);
        target.mTvNumber2 = Utils.findRequiredViewAsType(view, R.id.tv_number_2, "field 'mTvNumber2'", TextView.class);
        target.mTvNumber3 = Utils.findRequiredViewAsType(view, R.id.tv_number_3, "field 'mTvNumber3'", TextView.class);
        target.mTvNumber4 = Utils.findRequiredViewAsType(view, R.id.tv_number_4, "field 'mTvNumber4'", TextView.class);
        target.mTvNumber5 = Utils.findRequiredViewAsType(view, R.id.tv_number_5, "field 'mTvNumber5'", TextView.class);
        target.mTvNumber6 = Utils.findRequiredViewAsType(view, R.id.tv_number_6, "field 'mTvNumber6'", TextView.class);
        // One lookup serves both the mTvGenerate field and the click target, so the description
        // names both for the error message.
        View generateView = Utils.findRequiredView(view, R.id.tv_generate, "field 'mTvGenerate' and method 'generate'");
        // castView checks the already found view against TextView instead of searching the tree
        // again.
        target.mTvGenerate = Utils.castView(generateView, R.id.tv_generate, "field 'mTvGenerate'", TextView.class);
        this.generateView = generateView;
        generateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.generate();
            }
        });
        target.mCvLuckyNumber = Utils.findRequiredViewAsType(view, R.id.cv_lucky_number, "field 'mCvLuckyNumber'", CardView.class);
        target.mAdContainerView = Utils.findRequiredViewAsType(view, R.id.container_template_native_ads, "field 'mAdContainerView'", FrameLayout.class);
        target.mNativeAds = Utils.findRequiredViewAsType(view, R.id.template_native_ads, "field 'mNativeAds'", TemplateView.class);
    }

    /**
     * unbind() only detaches the click listener and clears its own reference. The target's view
     * fields keep the values assigned in the constructor.
     */
    @Override
    public void unbind() {
        generateView.setOnClickListener(null);
        generateView = null;
    }
}
