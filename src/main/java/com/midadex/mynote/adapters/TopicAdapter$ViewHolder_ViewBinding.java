/*
 * Fills TopicAdapter.ViewHolder's name, check, favorite and more views from an inflated topic row;
 * a missing id or a wrong widget class makes the lookup throw.
 */
package com.midadex.mynote.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midadex.mynote.R;

public class TopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TopicAdapter$ViewHolder_ViewBinding(TopicAdapter.ViewHolder target, View source) {
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  /**
   * Releases nothing, so the holder keeps referring to its views.
   */
  @Override
  public void unbind() {
  }
}
