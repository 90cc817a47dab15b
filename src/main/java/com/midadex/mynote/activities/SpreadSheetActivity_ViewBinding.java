package com.midadex.mynote.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midadex.mynote.R;

public class SpreadSheetActivity_ViewBinding implements Unbinder {
  private SpreadSheetActivity target;
  private View viewFabCreate;

  public SpreadSheetActivity_ViewBinding(final SpreadSheetActivity target, View source) {
    this.target = target;
    target.mRvSpreadSheet = Utils.findRequiredViewAsType(source, R.id.rv_spread_sheet, "field 'mRvSpreadSheet'", RecyclerView.class);
    viewFabCreate = Utils.findRequiredView(source, R.id.fab_create, "method 'createSheet'");
    viewFabCreate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createSheet();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRvSpreadSheet = null;
    viewFabCreate.setOnClickListener(null);
    viewFabCreate = null;
    target = null;
  }
}
