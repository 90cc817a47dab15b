/*
 * Binds a MoneyMonthAdapter.AdsViewHolder by finding the ad container view and the TemplateView
 * under the row's root and assigning them to its fields. unbind is empty.
 */
package com.midadex.mynote.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.ads.nativetemplates.TemplateView;
import com.midadex.mynote.R;

public class MoneyMonthAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  public MoneyMonthAdapter$AdsViewHolder_ViewBinding(MoneyMonthAdapter.AdsViewHolder target,
      View source) {
    target.mViewContainer = Utils.findRequiredView(source, R.id.container_template_native_ads, "field 'mViewContainer'");
    // Fails with an exception naming the field if the id is absent or is not a TemplateView.
    target.mNativeAds = Utils.findRequiredViewAsType(source, R.id.template_native_ads, "field 'mNativeAds'", TemplateView.class);
  }

  @Override
  public void unbind() {
  }
}
