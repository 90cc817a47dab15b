/*
 * Connects ToolsActivity to its inflated layout. The constructor looks up the ad container and
 * template view by id, assigns them to the activity's fields, and wires the two card views to
 * luckyNumber and spreadSheet through debouncing click listeners. unbind removes those listeners
 * and drops the held views.
 */
package com.midadex.mynote.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.ads.nativetemplates.TemplateView;
import com.midadex.mynote.R;

public class ToolsActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear their click listeners.
   */
  private View spreadSheetView;
  private View luckyNumberView;

  public ToolsActivity_ViewBinding(final ToolsActivity activity, View view) {
    // The required lookup fails, naming the quoted field, when the id is absent or the view has
    // another type.
    activity.mAdContainerView = Utils.findRequiredViewAsType(view, R.id.container_template_native_ads, "field 'mAdContainerView'", FrameLayout.class);
    activity.mNativeAds = Utils.findRequiredViewAsType(view, R.id.template_native_ads, "field 'mNativeAds'", TemplateView.class);
    spreadSheetView = Utils.findRequiredView(view, R.id.cv_spread_sheet, "method 'spreadSheet'");
    spreadSheetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.spreadSheet();
      }
    });
    luckyNumberView = Utils.findRequiredView(view, R.id.cv_lucky_number, "method 'luckyNumber'");
    luckyNumberView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.luckyNumber();
      }
    });
  }

  @Override
  public void unbind() {
    spreadSheetView.setOnClickListener(null);
    spreadSheetView = null;
    luckyNumberView.setOnClickListener(null);
    luckyNumberView = null;
  }
}
