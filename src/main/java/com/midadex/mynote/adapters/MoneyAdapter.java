/*
 * Shows a list of sections, each either a day with its header and a nested list of notes, or a
 * native ad. getItemViewType maps each section to view type 0 or 1, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder casts the holder back using the same
 * test. Day rows hand their notes to a new ChildMoneyAdapter that shares this adapter's click
 * listener, so taps on nested notes reach the same ItemClickListener.
 */
package com.midadex.mynote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.midadex.mynote.R;
import com.midadex.mynote.callback.ItemClickListener;
import com.midadex.mynote.custom.NestedRecyclerLinearLayoutManager;
import com.midadex.mynote.model.ListSection;
import com.midadex.mynote.util.AppUtils;

import java.util.List;

public class MoneyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ListSection> items;
    private final ItemClickListener listener;
    private Context context;

    public MoneyAdapter(Context context, List<ListSection> items, ItemClickListener listener) {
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
        // Ad sections get type 1 and day sections type 0. onCreateViewHolder and onBindViewHolder
        // both rely on these two values.
        return items.get(position).isAd() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding errors, such as a failed holder cast, are printed and swallowed, leaving the row
        // as it was.
        try {
            ListSection listSection = items.get(position);
            // The type is recomputed from the section, so the cast succeeds only while this
            // position holds the same kind of section it had when the holder was created.
            if (getItemViewType(position) == 0) {
                NormalViewHolder normalHolder = (NormalViewHolder) holder;
                normalHolder.mTvDay.setText(listSection.getHeader().getDayOfMonthText());
                normalHolder.mTvWeekDay.setText(listSection.getHeader().getWeekdayName());
                normalHolder.mTvMonthYear.setText(listSection.getHeader().getMonthYearText());
                normalHolder.mTvIncome.setText(listSection.getHeader().getIncomeText());
                normalHolder.mTvExpense.setText(listSection.getHeader().getExpenseText());

                // A new layout manager and child adapter are set on every bind, so a recycled row
                // drops the previous day's notes and shows only this section's items.
                normalHolder.mRvChildMoney.setLayoutManager(new NestedRecyclerLinearLayoutManager(context));
                ChildMoneyAdapter adapter = new ChildMoneyAdapter(context, listSection.getItems(), listener);
                normalHolder.mRvChildMoney.setAdapter(adapter);
            } else {
                AdsViewHolder nativeViewHolder = (AdsViewHolder) holder;
                // On each bind, the style is built with AppUtils.buildAdStyle and applied to the
                // TemplateView before the section's native ad is set.
                NativeTemplateStyle nativeTemplateStyle = AppUtils.buildAdStyle(context);
                nativeViewHolder.mNativeAds.setStyles(nativeTemplateStyle);
                nativeViewHolder.mNativeAds.setNativeAd(listSection.getNativeAd());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets the day layout; any other value gets the ad layout.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_money, parent, false);
            return new MoneyAdapter.NormalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_native_ads, parent, false);
            return new MoneyAdapter.AdsViewHolder(v);
        }
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day)
        TextView mTvDay;
        @BindView(R.id.tv_week_day)
        TextView mTvWeekDay;
        @BindView(R.id.tv_month_year)
        TextView mTvMonthYear;
        @BindView(R.id.tv_income)
        TextView mTvIncome;
        @BindView(R.id.tv_expense)
        TextView mTvExpense;
        @BindView(R.id.rv_child_money)
        RecyclerView mRvChildMoney;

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
