/*
 * Wires a MoneyAdapter.NormalViewHolder to a day row. Five text views for the date and totals,
 * plus the nested RecyclerView, are found by id under the row's root and assigned to the holder's
 * fields. unbind clears none of them.
 */
package com.midadex.mynote.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midadex.mynote.R;

public class MoneyAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public MoneyAdapter$NormalViewHolder_ViewBinding(MoneyAdapter.NormalViewHolder target,
      View source) {
    // Each required lookup throws, naming the field, when the id is absent or the view has another
    // type, so item_money must contain all six ids.
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvWeekDay = Utils.findRequiredViewAsType(source, R.id.tv_week_day, "field 'mTvWeekDay'", TextView.class);
    target.mTvMonthYear = Utils.findRequiredViewAsType(source, R.id.tv_month_year, "field 'mTvMonthYear'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mTvExpense = Utils.findRequiredViewAsType(source, R.id.tv_expense, "field 'mTvExpense'", TextView.class);
    target.mRvChildMoney = Utils.findRequiredViewAsType(source, R.id.rv_child_money, "field 'mRvChildMoney'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
