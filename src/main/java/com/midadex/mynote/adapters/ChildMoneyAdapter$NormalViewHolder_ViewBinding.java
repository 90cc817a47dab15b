/*
 * Connects a ChildMoneyAdapter.NormalViewHolder to its row. The constructor finds each view by id
 * under the given root and stores it in the matching holder field. unbind clears nothing, so those
 * fields stay set.
 */
package com.midadex.mynote.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midadex.mynote.R;
import com.midadex.mynote.custom.AutoLineBreakLayout;

public class ChildMoneyAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public ChildMoneyAdapter$NormalViewHolder_ViewBinding(ChildMoneyAdapter.NormalViewHolder target,
      View source) {
    // findRequiredView throws an exception that names the quoted field if the id is absent, so the
    // row layout must contain all four ids.
    target.mView = Utils.findRequiredView(source, R.id.vg_child_money, "field 'mView'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mABLTopic = Utils.findRequiredViewAsType(source, R.id.abl_topic, "field 'mABLTopic'", AutoLineBreakLayout.class);
  }

  @Override
  public void unbind() {
  }
}
