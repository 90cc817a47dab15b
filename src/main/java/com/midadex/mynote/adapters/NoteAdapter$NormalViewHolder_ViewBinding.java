/*
 * Fills a NoteAdapter.NormalViewHolder's seven view fields from an inflated note row, so binding
 * code can reach the date, title, content, reminder, location and tag views directly.
 */
package com.midadex.mynote.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midadex.mynote.R;

public class NoteAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public NoteAdapter$NormalViewHolder_ViewBinding(NoteAdapter.NormalViewHolder target, View source) {
    target.mView = Utils.findRequiredView(source, R.id.vg_note, "field 'mView'");
    // The typed lookups also cast the found view, and fail if the layout holds a different widget
    // class under that id.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTag = Utils.findRequiredView(source, R.id.tag, "field 'mTag'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    target.mIvLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
  }

  /**
   * Nothing is released here, so the holder keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
