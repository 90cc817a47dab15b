/*
 * Shows a list of wrappers, each either a block of period records or a native ad. A wrapper whose
 * isLoaded is true becomes an ad row (type 1), and the rest become record blocks (type 0).
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder casts the holder by
 * the same test. Each record block gets a new ChildMoneyMonthAdapter over the wrapper's records,
 * sharing this adapter's click listener, so taps on records reach the same callback.
 */
package com.midadex.mynote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.midadex.mynote.R;
import com.midadex.mynote.callback.ItemClickListener;
import com.midadex.mynote.custom.NestedRecyclerLinearLayoutManager;
import com.midadex.mynote.model.AdWrapper;

import java.util.List;

public class MoneyMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One entry per row; getItemCount treats null as an empty list.
     */
    private List<AdWrapper> items;
    private final ItemClickListener listener;
    private Context context;

    public MoneyMonthAdapter(Context context, List<AdWrapper> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The ad test is isLoaded: true gives type 1 and the ad layout, false gives type 0 and the
        // records layout.
        return items.get(position).isLoaded() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Failures while binding, such as a mismatched holder cast, are printed and swallowed so
        // the list keeps drawing.
        try {
            AdWrapper adWrapper = items.get(position);
            if (getItemViewType(position) == 0) {
                NormalViewHolder normalHolder = (NormalViewHolder) holder;
                // The layout manager and child adapter are replaced on every bind, so a recycled
                // row shows only the current wrapper's records.
                normalHolder.mRvChildMoneyMonth.setLayoutManager(new NestedRecyclerLinearLayoutManager(context));
                ChildMoneyMonthAdapter adapter = new ChildMoneyMonthAdapter(context, adWrapper.getItems(), listener);
                normalHolder.mRvChildMoneyMonth.setAdapter(adapter);
            } else {
                MoneyMonthAdapter.AdsViewHolder nativeViewHolder = (MoneyMonthAdapter.AdsViewHolder) holder;
                // Unlike MoneyAdapter, which uses AppUtils.buildAdStyle, this applies a style
                // built with no options set.
                NativeTemplateStyle nativeTemplateStyle = new
                        NativeTemplateStyle.Builder().build();
                nativeViewHolder.mNativeAds.setStyles(nativeTemplateStyle);
                nativeViewHolder.mNativeAds.setNativeAd(adWrapper.getNativeAd());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets the records layout; any other value gets the ad layout.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_money_month, parent, false);
            return new MoneyMonthAdapter.NormalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_native_ads, parent, false);
            return new MoneyMonthAdapter.AdsViewHolder(v);
        }
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_child_money_month)
        RecyclerView mRvChildMoneyMonth;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class AdsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container_template_native_ads)
        View mViewContainer;
        @BindView(R.id.template_native_ads)
        TemplateView mNativeAds;

        AdsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
