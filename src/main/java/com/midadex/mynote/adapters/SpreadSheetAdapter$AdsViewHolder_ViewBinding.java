/*
 * Fills SpreadSheetAdapter.AdsViewHolder's container and native ad template fields from the
 * inflated ad row when the holder is built.
 */
package com.midadex.mynote.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.ads.nativetemplates.TemplateView;
import com.midadex.mynote.R;

public class SpreadSheetAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  public SpreadSheetAdapter$AdsViewHolder_ViewBinding(SpreadSheetAdapter.AdsViewHolder target,
      View source) {
    // A missing id, or a different widget class for the template, makes the lookup throw.
    target.mViewContainer = Utils.findRequiredView(source, R.id.container_template_native_ads, "field 'mViewContainer'");
    target.mNativeAds = Utils.findRequiredViewAsType(source, R.id.template_native_ads, "field 'mNativeAds'", TemplateView.class);
  }

  @Override
  public void unbind() {
  }
}
