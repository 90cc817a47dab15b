/*
 * Gives a MoneyMonthAdapter.NormalViewHolder its nested RecyclerView by looking up
 * rv_child_money_month under the row's root, throwing with the field name if it is missing. unbind
 * does nothing.
 */
package com.midadex.mynote.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midadex.mynote.R;

public class MoneyMonthAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public MoneyMonthAdapter$NormalViewHolder_ViewBinding(MoneyMonthAdapter.NormalViewHolder target,
      View source) {
    target.mRvChildMoneyMonth = Utils.findRequiredViewAsType(source, R.id.rv_child_money_month, "field 'mRvChildMoneyMonth'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
