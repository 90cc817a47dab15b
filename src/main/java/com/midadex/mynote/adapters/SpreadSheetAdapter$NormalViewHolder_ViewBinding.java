/*
 * Fills SpreadSheetAdapter.NormalViewHolder's five view fields from an inflated sheet row, giving
 * binding code direct access to the date, name, summary and bookmark views.
 */
package com.midadex.mynote.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midadex.mynote.R;

public class SpreadSheetAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public SpreadSheetAdapter$NormalViewHolder_ViewBinding(SpreadSheetAdapter.NormalViewHolder target,
      View source) {
    // Each lookup throws if the id is absent, with the quoted field name in its message; the typed
    // lookups also check the widget class.
    target.mView = Utils.findRequiredView(source, R.id.vg_spread_sheet, "field 'mView'");
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvSumValue = Utils.findRequiredViewAsType(source, R.id.tv_sum_value, "field 'mTvSumValue'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvBookmark = Utils.findRequiredViewAsType(source, R.id.iv_bookmark, "field 'mIvBookmark'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
