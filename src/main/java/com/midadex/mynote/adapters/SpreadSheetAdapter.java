/*
 * Shows a list of Entry objects in a RecyclerView, with native ad rows mixed among sheet rows. An
 * Entry whose isShowAd is true gets view type 1 and the ad layout, and every other Entry gets type
 * 0 and the sheet layout. onBindViewHolder re-runs that test to pick the holder cast. Sheet rows
 * show a date, a name, a summary and a bookmark icon for favorites, and a tap passes the view and
 * its Entry to the ItemClickListener.
 */
package com.midadex.mynote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.TemplateView;
import com.midadex.mynote.R;
import com.midadex.mynote.callback.ItemClickListener;
import com.midadex.mynote.model.Entry;
import com.midadex.mynote.util.AppUtils;

import java.util.List;

public class SpreadSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read in place and not copied; null shows as no rows.
     */
    private List<Entry> sheets;
    private final ItemClickListener listener;
    /**
     * Used only to build the ad template style.
     */
    private Context context;

    public SpreadSheetAdapter(Context context, List<Entry> sheets, ItemClickListener listener) {
        this.sheets = sheets;
        this.listener = listener;
        this.context = context;
    }

    private void onSheetClick(Entry item, View view) {
        listener.onItemClick(view, item);
    }

    @Override
    public int getItemCount() {
        return sheets != null ? sheets.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onCreateViewHolder, where 1 selects the ad layout and 0 the sheet
        // layout.
        return sheets.get(position).isShowAd() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A failure in binding, such as a cast to the wrong holder type, is printed and the row is
        // left as it was.
        try {
            Entry item = sheets.get(position);
            if (getItemViewType(position) == 0) {
                //Normal
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                normalViewHolder.mTvDate.setText(item.getDateText());
                normalViewHolder.mTvName.setText(item.getName());
                normalViewHolder.mTvSumValue.setText(item.getSummary());
                // Set both ways so a recycled row does not keep a bookmark from an earlier
                // favorite Entry.
                normalViewHolder.mIvBookmark.setVisibility(item.isFavorite() ? View.VISIBLE : View.GONE);
                // Replaced on every bind, so the click reports the Entry now in this row.
                normalViewHolder.mView.setOnClickListener(view -> onSheetClick(item, view));
            } else {
                //Ad
                AdsViewHolder adsViewHolder = (AdsViewHolder) holder;

                // Style and ad are set on each bind, so a recycled ad row switches to the current
                // Entry's native ad.
                adsViewHolder.mNativeAds.setStyles(AppUtils.buildAdStyle(context));
                adsViewHolder.mNativeAds.setNativeAd(item.getNativeAd());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spread_sheet, parent, false);
            return new NormalViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ads, parent, false);
            return new AdsViewHolder(view);
        }
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vg_spread_sheet)
        View mView;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_sum_value)
        TextView mTvSumValue;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_bookmark)
        ImageView mIvBookmark;

        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class AdsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container_template_native_ads)
        View mViewContainer;
        @BindView(R.id.template_native_ads)
        TemplateView mNativeAds;

        AdsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
