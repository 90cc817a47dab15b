/*
 * Lists a sequence of Double values in a RecyclerView, one row per value, showing its 1-based
 * number and its formatted value. A tap on a row sends the row's position to the
 * ItemClickListener, not the value, so the receiver gets an index into this same list.
 */
package com.midadex.mynote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midadex.mynote.R;
import com.midadex.mynote.callback.ItemClickListener;
import com.midadex.mynote.util.NumberUtils;

import java.util.List;

public class SheetCreateAdapter extends RecyclerView.Adapter<SheetCreateAdapter.NormalViewHolder> {

    /**
     * Read in place and not copied; null shows as no rows.
     */
    private List<Double> values;
    private final ItemClickListener listener;

    public SheetCreateAdapter(Context context, List<Double> values, ItemClickListener listener) {
        this.values = values;
        this.listener = listener;
    }

    private void onValueClick(int position, View view) {
        listener.onItemClick(view, position);
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        // Errors while binding are printed and ignored, so a recycled row can keep text from its
        // earlier value.
        try {
            Double item = values.get(position);
            holder.mTvValue.setText(NumberUtils.formatDouble(item));
            // Rows are numbered from 1: position 0 shows "1" and position 4 shows "5".
            holder.mTvNo.setText(String.valueOf(position + 1));
            // The position sent is the one passed to this bind call.
            holder.mView.setOnClickListener(view -> onValueClick(position, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sheet_create, parent, false);
        return new NormalViewHolder(view);
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vg_sheet_create)
        View mView;
        @BindView(R.id.tv_no)
        TextView mTvNo;
        @BindView(R.id.tv_value)
        TextView mTvValue;

        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return values != null ? values.size() : 0;
    }
}
