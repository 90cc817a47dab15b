/*
 * Fills a ChildMoneyMonthAdapter.NormalViewHolder's four view fields by looking up each id under
 * the row's root view. unbind clears nothing.
 */
package com.midadex.mynote.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midadex.mynote.R;

public class ChildMoneyMonthAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public ChildMoneyMonthAdapter$NormalViewHolder_ViewBinding(
      ChildMoneyMonthAdapter.NormalViewHolder target, View source) {
    // A missing id makes the lookup throw with the quoted field name, so the item layout must
    // define all four.
    target.mView = Utils.findRequiredView(source, R.id.vg_money_month, "field 'mView'");
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mTvExpense = Utils.findRequiredViewAsType(source, R.id.tv_expense, "field 'mTvExpense'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
