/*
 * Lists period records, one row per record, showing a period label, total income and total
 * expense. The label's text and width depend on the record's kind, and its background marks
 * whether the record is active. Taps on a row go to the shared ItemClickListener with that row's
 * record.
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

import com.midadex.mynote.R;
import com.midadex.mynote.callback.ItemClickListener;
import com.midadex.mynote.model.Record;

import java.util.List;

public class ChildMoneyMonthAdapter extends RecyclerView.Adapter<ChildMoneyMonthAdapter.NormalViewHolder> {
    private List<Record> items;
    private final ItemClickListener listener;
    private Context context;

    public ChildMoneyMonthAdapter(Context context, List<Record> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Forwards the view and then the record to the listener.
     */
    private void onItemClick(Record record, View v) {
        listener.onItemClick(v, record);
    }

    @NonNull
    @Override
    public ChildMoneyMonthAdapter.NormalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_child_money_month, parent, false);
        return new ChildMoneyMonthAdapter.NormalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NormalViewHolder holder, int position) {
        // Exceptions during binding are printed and swallowed, so one bad record does not stop the
        // rest of the list from drawing.
        try {
            Record record = items.get(position);
            // Width and text are set in every branch because recycled holders keep the previous
            // row's values. Kind one and the fallback share the dimen_50_100 width, while kind two
            // uses dimen_80_160 for its month-and-year text.
            if (record.isKindOne()) {
                holder.mTvMonth.setWidth(context.getResources().getDimensionPixelSize(R.dimen.dimen_50_100));
                holder.mTvMonth.setText(record.getMonthName());
            } else if (record.isKindTwo()) {
                holder.mTvMonth.setWidth(context.getResources().getDimensionPixelSize(R.dimen.dimen_80_160));
                holder.mTvMonth.setText(record.getMonthYearText());
            } else {
                holder.mTvMonth.setWidth(context.getResources().getDimensionPixelSize(R.dimen.dimen_50_100));
                // Concatenating with an empty string makes the argument a String, so setText
                // treats it as text rather than, for an int, as a resource id.
                holder.mTvMonth.setText(record.getYear() + "");
            }
            holder.mTvIncome.setText(record.getTotalIncomeText());
            holder.mTvExpense.setText(record.getTotalExpenseText());

            // Green marks the active record and gray all others. Both branches set a background so
            // a reused holder does not keep a stale one.
            if (record.isActive()) {
                holder.mTvMonth.setBackground(context.getDrawable(R.drawable.bg_rect_green));
            } else {
                holder.mTvMonth.setBackground(context.getDrawable(R.drawable.bg_rect_gray));
            }

            // Captures this record so the click reports the item currently shown.
            holder.mView.setOnClickListener(v -> onItemClick(record, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return items != null ? items.size() : 0;
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vg_money_month)
        View mView;
        @BindView(R.id.tv_month)
        TextView mTvMonth;
        @BindView(R.id.tv_income)
        TextView mTvIncome;
        @BindView(R.id.tv_expense)
        TextView mTvExpense;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
