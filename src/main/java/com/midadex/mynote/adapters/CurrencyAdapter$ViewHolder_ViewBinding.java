/*
 * Assigns the name, flag and symbol views of a currency row to a CurrencyAdapter.ViewHolder by id
 * under the row's root. unbind leaves them set.
 */
package com.midadex.mynote.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midadex.mynote.R;

public class CurrencyAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CurrencyAdapter$ViewHolder_ViewBinding(CurrencyAdapter.ViewHolder target, View source) {
    // Each lookup throws, naming the field, when its id is absent or the view is not of the
    // expected type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_currency_name, "field 'tvName'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_currency_flag, "field 'ivFlag'", ImageView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_currency_symbol, "field 'tvSymbol'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
