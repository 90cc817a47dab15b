/*
 * Feeds currency rows to an AdapterView through the BaseAdapter contract. getView inflates a row
 * only when no recycled view is passed in. It stores a ViewHolder in the view's tag and reads it
 * back on later calls. Each row shows the name, symbol and flag, with a gray background for the
 * currency chosen in PreferenceStore's settings and white for the rest.
 */
package com.midadex.mynote.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midadex.mynote.R;
import com.midadex.mynote.callback.ItemClickListener;
import com.midadex.mynote.model.Currency;
import com.midadex.mynote.settings.PreferenceStore;

import java.util.List;

public class CurrencyAdapter extends BaseAdapter {

    private List<Currency> currencies;
    /**
     * The list that getCount, getItem and getView read. The constructor points it at the same list
     * as currencies.
     */
    private List<Currency> displayedCurrencies;

    public CurrencyAdapter(List<Currency> currencies, ItemClickListener listener) {
        this.currencies = currencies;
        this.displayedCurrencies = currencies;
    }

    @Override
    public int getCount() {
        return displayedCurrencies.size();
    }

    @Override
    public Currency getItem(int i) {
        // Out-of-range positions, negatives included, return null instead of throwing. getView
        // binds a row only when a currency comes back.
        if (i >= 0 && i < displayedCurrencies.size()) {
            return displayedCurrencies.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CurrencyAdapter.ViewHolder viewHolder;
        // A null view means there is nothing to recycle. The row is inflated and its holder built,
        // then kept in the tag so later calls skip the id lookups.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_currency, viewGroup, false);
            viewHolder = new CurrencyAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CurrencyAdapter.ViewHolder) view.getTag();
        }

        Currency currency = this.getItem(i);
        if (currency != null) {
            viewHolder.tvName.setText(currency.getName());
            viewHolder.tvSymbol.setText(currency.getSymbol());
            // The flag id is resolved before it is read. A value of -1 means none was found, and
            // the image view is cleared, since a reused row may still show another flag.
            currency.loadFlagResId(viewGroup.getContext());
            if (currency.getFlagResId() != -1){
                viewHolder.ivFlag.setImageResource(currency.getFlagResId());
            } else {
                viewHolder.ivFlag.setImageDrawable(null);
            }
            // Matches against the currency in the stored settings via Currency.equals. Both
            // branches set a colour so a reused row does not keep the highlight.
            if (currency.equals(PreferenceStore.getSetting().getCurrency())) {
                view.setBackgroundColor(ContextCompat.getColor(viewGroup.getContext(), R.color.gray_light));
            } else {
                view.setBackgroundColor(ContextCompat.getColor(viewGroup.getContext(), R.color.white));
            }
        }
        return view;
    }

    public class ViewHolder {
        @BindView(R.id.tv_currency_name)
        TextView tvName;
        @BindView(R.id.iv_currency_flag)
        ImageView ivFlag;
        @BindView(R.id.tv_currency_symbol)
        TextView tvSymbol;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
