/*
 * Fills SheetCreateAdapter.NormalViewHolder's row, number and value views from the inflated row
 * view; a lookup throws if its id is absent and names the field.
 */
package com.midadex.mynote.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midadex.mynote.R;

public class SheetCreateAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public SheetCreateAdapter$NormalViewHolder_ViewBinding(SheetCreateAdapter.NormalViewHolder target,
      View source) {
    target.mView = Utils.findRequiredView(source, R.id.vg_sheet_create, "field 'mView'");
    target.mTvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'mTvNo'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
  }

  /**
   * Fields keep their views after unbind, because it releases nothing.
   */
  @Override
  public void unbind() {
  }
}
