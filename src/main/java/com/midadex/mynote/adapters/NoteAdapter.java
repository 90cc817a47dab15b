/*
 * Shows a list of Reminder objects in a RecyclerView, with native ad rows mixed among note rows.
 * getItemViewType marks a position 1 when its Reminder is an ad and 0 otherwise.
 * onCreateViewHolder inflates the ad or note layout from that type, and onBindViewHolder repeats
 * the same test to pick which holder cast and fill-in to run. A tap on a note row passes the
 * tapped view and its Reminder to the ItemClickListener.
 */
package com.midadex.mynote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.TemplateView;
import com.midadex.mynote.R;
import com.midadex.mynote.callback.ItemClickListener;
import com.midadex.mynote.model.Reminder;
import com.midadex.mynote.util.AppUtils;

import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is read in place and not copied; null means no rows.
     */
    private List<Reminder> notes;
    private final ItemClickListener listener;
    /**
     * Used to load tag backgrounds and to build the ad template style.
     */
    private Context context;

    public NoteAdapter(Context context, List<Reminder> notes, ItemClickListener listener) {
        this.notes = notes;
        this.listener = listener;
        this.context = context;
    }

    private void onItemClick(Reminder reminder, View view) {
        listener.onItemClick(view, reminder);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no position is ever requested from it.
        return notes != null ? notes.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is an ad row and 0 a note row; onCreateViewHolder and onBindViewHolder both
        // branch on these two values.
        return notes.get(position).isAd() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding, such as a holder of the wrong type, is printed and
        // swallowed, which leaves the row partly filled.
        try {
            Reminder item = notes.get(position);
            if (getItemViewType(position) == 0) {
                //Normal
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                normalViewHolder.mTvDate.setText(item.getTimestampText());
                normalViewHolder.mTvTitle.setText(item.getTitle());
                normalViewHolder.mTvContent.setText(item.getContent());
                // Empty content hides its view, so the row collapses instead of showing a blank
                // line.
                normalViewHolder.mTvContent.setVisibility(item.getContent().isEmpty() ? View.GONE : View.VISIBLE);
                // Reminder text shows only when notification is on; otherwise the view is hidden
                // so a recycled row drops an older reminder.
                if (item.isNotifyOn()) {
                    normalViewHolder.mTvNotify.setText(item.getRemindText());
                    normalViewHolder.mTvNotify.setVisibility(View.VISIBLE);
                } else {
                    normalViewHolder.mTvNotify.setVisibility(View.GONE);
                }
                normalViewHolder.mIvLocation.setVisibility(item.hasAddress() ? View.VISIBLE : View.GONE);
                if (item.isTagged()) {
                    normalViewHolder.mTag.setVisibility(View.VISIBLE);
                    // Tags 1 to 4 pick one of four backgrounds; any other value still shows the
                    // tag view but leaves its current background as it is.
                    switch (item.getTag()) {
                        case 1:
                            normalViewHolder.mTag.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_tag_1));
                            break;
                        case 2:
                            normalViewHolder.mTag.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_tag_2));
                            break;
                        case 3:
                            normalViewHolder.mTag.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_tag_3));
                            break;
                        case 4:
                            normalViewHolder.mTag.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_tag_4));
                            break;
                    }
                } else {
                    normalViewHolder.mTag.setVisibility(View.GONE);
                }
                // The listener is replaced on every bind, so it captures the Reminder now shown in
                // this row.
                normalViewHolder.mView.setOnClickListener(view -> onItemClick(item, view));
            } else {
                //Ad
                AdsViewHolder adsViewHolder = (AdsViewHolder) holder;

                // The style is rebuilt from the context each time an ad row is bound, and then the
                // Reminder's native ad is handed to the template.
                adsViewHolder.mNativeAds.setStyles(AppUtils.buildAdStyle(context));
                adsViewHolder.mNativeAds.setNativeAd(item.getNativeAd());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 gets the ad layout, which matches the 1 from getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note, parent, false);
            return new NormalViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ads, parent, false);
            return new AdsViewHolder(view);
        }
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vg_note)
        View mView;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tag)
        View mTag;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_notify)
        TextView mTvNotify;
        @BindView(R.id.iv_location)
        ImageView mIvLocation;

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
