package com.midadex.mynote.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.google.android.ads.nativetemplates.TemplateView;
import com.midadex.mynote.R;

/**
 * Assigns the ad container and template fields, and routes clicks on the spread sheet and lucky
 * number cards to the matching activity methods.
 */
public class ToolsActivity_ViewBinding implements Unbinder {
  private View spreadSheetView;
  private View luckyNumberView;

  public ToolsActivity_ViewBinding(final ToolsActivity activity, View view) {
    // ToolsActivity reads these fields in onCreate only after super.onCreate has returned.
    activity.mAdContainerView = c_2.d(view, R.id.container_template_native_ads, "field 'mAdContainerView'", FrameLayout.class);
    activity.mNativeAds = c_2.d(view, R.id.template_native_ads, "field 'mNativeAds'", TemplateView.class);
    spreadSheetView = c_2.c(view, R.id.cv_spread_sheet, "method 'spreadSheet'");
    spreadSheetView.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        activity.spreadSheet();
      }
    });
    luckyNumberView = c_2.c(view, R.id.cv_lucky_number, "method 'luckyNumber'");
    luckyNumberView.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        activity.luckyNumber();
      }
    });
  }

}
