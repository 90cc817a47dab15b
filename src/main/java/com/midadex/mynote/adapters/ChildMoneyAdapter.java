/*
 * Shows a list of notes as RecyclerView rows: a title, an amount coloured for income or expense,
 * and a wrapping row of topic labels. onCreateViewHolder inflates the row, and the holder binds
 * its views through ButterKnife. onBindViewHolder fills those views from the note at that
 * position. It also routes taps on the row to the shared ItemClickListener together with that
 * note. The constructor keeps the caller's list reference rather than a copy.
 */
package com.midadex.mynote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midadex.mynote.R;
import com.midadex.mynote.callback.ItemClickListener;
import com.midadex.mynote.custom.AutoLineBreakLayout;
import com.midadex.mynote.model.Note;

import java.util.List;

public class ChildMoneyAdapter extends RecyclerView.Adapter<ChildMoneyAdapter.NormalViewHolder> {
    private List<Note> items;
    private final ItemClickListener listener;
    private Context context;

    public ChildMoneyAdapter(Context context, List<Note> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Passes the view first and the note second, in the order ItemClickListener takes them.
     */
    private void onItemClick(Note note, View v) {
        listener.onItemClick(v, note);
    }

    @NonNull
    @Override
    public ChildMoneyAdapter.NormalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_child_money, parent, false);
        return new ChildMoneyAdapter.NormalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NormalViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, so one bad note leaves its row
        // with whatever was already set instead of stopping the list.
        try {
            Note note = items.get(position);
            holder.mTvTitle.setText(note.getTitle());
            holder.mTvAmount.setText(note.getAmountText());
            // Both branches set a colour, because a recycled holder still carries the colour of
            // the note it showed before.
            if (note.isIncome())
                holder.mTvAmount.setTextColor(ContextCompat.getColor(context, R.color.income));
            else holder.mTvAmount.setTextColor(ContextCompat.getColor(context, R.color.expense));

            // Holders are reused, so old labels are removed first. Otherwise a note with topics a
            // and b, bound after one with topic c, would show c, a, b.
            holder.mABLTopic.removeAllViews();
            for (String topic: note.getTopics()) {
                // Inflated with attachToRoot false so the label gets layout params from the
                // AutoLineBreakLayout, then added explicitly on the next lines.
                TextView tvTopic = (TextView) LayoutInflater.from(context).inflate(R.layout.textview_topic, holder.mABLTopic, false);
                tvTopic.setText(topic);
                holder.mABLTopic.addView(tvTopic);
            }
            // The lambda captures this note, so each rebind replaces the listener with one for the
            // item now shown.
            holder.mView.setOnClickListener(v -> onItemClick(note, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vg_child_money)
        View mView;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_amount)
        TextView mTvAmount;
        @BindView(R.id.abl_topic)
        AutoLineBreakLayout mABLTopic;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
