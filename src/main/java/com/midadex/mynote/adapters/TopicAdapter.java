/*
 * Backs an AdapterView with a list of Item topics that can be narrowed by name. topics is what is
 * shown and originalTopics is the full list, and both start as the same list. The filter builds a
 * new list from originalTopics, and publishResults swaps it into topics before the widget is told
 * to redraw. getView recycles rows through a ViewHolder stored in the view's tag, and the more
 * icon reports its Item to the ItemClickListener.
 */
package com.midadex.mynote.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midadex.mynote.R;
import com.midadex.mynote.callback.ItemClickListener;
import com.midadex.mynote.model.Item;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseAdapter implements Filterable {
    private List<Item> topics;
    /**
     * Never reassigned after construction, so every filter pass starts from the full list.
     */
    private List<Item> originalTopics;
    private ItemClickListener listener;
    private TopicFilter filter;

    public TopicAdapter(List<Item> topics, ItemClickListener listener) {
        this.topics = topics;
        this.originalTopics = topics;
        this.listener = listener;
    }

    private void onMoreClick(Item item, View view) {
        listener.onItemClick(view, item);
    }

    @Override
    public Item getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < topics.size()) {
            return topics.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so repeated getFilter calls share one filter.
        if (filter == null) {
            filter = new TopicFilter();
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to reuse; its holder is kept in the
        // view's tag for later calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Item item = getItem(position);
        // Set even when item is null, and in that case the listener receives null.
        viewHolder.ivMore.setOnClickListener(view -> onMoreClick(item, view));
        if (item != null) {
            viewHolder.tvName.setText(item.getName());
            viewHolder.ivCheck.setVisibility(item.isFlagged() ? View.VISIBLE : View.GONE);
            viewHolder.ivFavorite.setVisibility(item.isFavorite() ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an Item's id changes when filtering moves it to another position.
        return position;
    }

    public class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.iv_favorite)
        ImageView ivFavorite;
        @BindView(R.id.iv_more)
        ImageView ivMore;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class TopicFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Matching is a case-insensitive substring test: "wo" keeps "Work" and "Homework" but
            // not "Wish".
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Item> listItem = new ArrayList<>();
                for (int k = 0; k < originalTopics.size(); k++) {
                    if (originalTopics.get(k).getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        listItem.add(originalTopics.get(k));
                    }
                }
                filterResults.count = listItem.size();
                filterResults.values = listItem;
            } else {
                filterResults.count = originalTopics.size();
                filterResults.values = originalTopics;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults result) {
            // Filter delivers results here on the main thread, after performFiltering has run in
            // the background.
            topics = (ArrayList<Item>) result.values;
            notifyDataSetChanged();
        }
    }
}
