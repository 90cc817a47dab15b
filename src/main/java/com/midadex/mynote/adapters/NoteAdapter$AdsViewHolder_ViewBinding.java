/*
 * Fills an AdsViewHolder's two view fields from its inflated item layout when the holder is
 * created.
 */
package com.midadex.mynote.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.ads.nativetemplates.TemplateView;
import com.midadex.mynote.R;

public class NoteAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  public NoteAdapter$AdsViewHolder_ViewBinding(NoteAdapter.AdsViewHolder target, View source) {
    // findRequiredView throws when source lacks the id, and the quoted field name goes into that
    // error message.
    target.mViewContainer = Utils.findRequiredView(source, R.id.container_template_native_ads, "field 'mViewContainer'");
    target.mNativeAds = Utils.findRequiredViewAsType(source, R.id.template_native_ads, "field 'mNativeAds'", TemplateView.class);
  }

  @Override
  public void unbind() {
  }
}
