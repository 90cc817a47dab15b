/*
 * Lists the money notes marked as favourite and lets the user narrow them by title. loadMoney()
 * asks ExpenseService for a report with the shared filter and replaces the list contents with the
 * summary items. It runs on start, on every search keystroke and on each NoteWrapper event from
 * EventBus. Up to two native ads are slotted into the same list as they arrive. Tapping a note row
 * opens MoneyCreateActivity with that note. The EventBus registration in onCreate is paired with
 * unregister in onDestroy.
 */
package com.midadex.mynote.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.midadex.mynote.R;
import com.midadex.mynote.adapters.MoneyAdapter;
import com.midadex.mynote.business.ExpenseService;
import com.midadex.mynote.callback.ItemClickListener;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.model.ListSection;
import com.midadex.mynote.model.MonthSummary;
import com.midadex.mynote.model.Note;
import com.midadex.mynote.model.NoteFilter;
import com.midadex.mynote.model.NoteWrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneyBookmarkActivity extends BaseActivity {

    @BindView(R.id.rv_money)
    RecyclerView mRvMoney;

    private MoneyAdapter adapter;
    /**
     * A single filter instance is shared by every load, so the favourite flag set in onCreate
     * persists while the title changes with each search.
     */
    private NoteFilter searchFilter = new NoteFilter();

    /**
     * This same list object is handed to the adapter, so every change here needs a notify call on
     * the adapter.
     */
    private List<ListSection> items = new ArrayList<>();
    /**
     * Every ad that arrives is queued here so onDestroy can release it. The queue's size also
     * decides where onAdLoaded places the next ad.
     */
    private Queue<UnifiedNativeAd> pendingAds = new LinkedList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_money_bookmark;
    }

    @Override
    protected int getMenuRes() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.bookmarks_money);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mRvMoney.setHasFixedSize(true);
        mRvMoney.setLayoutManager(new LinearLayoutManager(this));

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        final Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_general);
        dividerItemDecoration.setDrawable(dividerDrawable);
        mRvMoney.addItemDecoration(dividerItemDecoration);
        // reset() runs before the favourite flag is set, so the list starts with favourites only
        // and no title filter.
        searchFilter.reset();
        searchFilter.setFavorite(1);
        loadMoney();
        if (shouldShowNativeAd()) {
            loadAds();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_money_bookmark, menu);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        configureSearchView(searchView);
        setupSearch(searchView);

        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        for (UnifiedNativeAd ad : pendingAds) {
            if (ad != null) {
                ad.destroy();
            }
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NoteWrapper wrapper) {
        loadMoney();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        switch (itemId) {
            case android.R.id.home:
                finish();
                overridePendingTransition(0, R.anim.trans_right_out);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupSearch(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Each text change reloads at once. Returning false leaves the SearchView's
                // default handling in place.
                searchFilter.setTitle(s);
                loadMoney();
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });

    }

    private void loadMoney() {
        ExpenseService.getInstance(this).loadReport(searchFilter, new ResultCallback<MonthSummary>() {
            @Override
            public void onResult(MonthSummary summary, Exception e) {
                // The adapter is created once around the shared items list. Later results only
                // refill that list and notify the adapter.
                if (adapter == null) {
                    adapter = new MoneyAdapter(MoneyBookmarkActivity.this, items, itemClickListener);
                }

                mRvMoney.setAdapter(adapter);
                items.clear();
                items.addAll(summary.getItems());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * This is a field initializer, so it is assigned when the activity is constructed and is
     * already non-null when the first load builds the adapter.
     */
    private final ItemClickListener itemClickListener = this::onItemClick;

    // The first ad goes to the top of the list, the second one after 18 items
    private void onAdLoaded(final UnifiedNativeAd ad) {
        // An ad that arrives after the activity is gone is released without being queued.
        if (isDestroyed()) {
            ad.destroy();
            return;
        }
        // Example: with no ad queued yet and 10 items, min(10, 0) gives index 0. With one ad
        // queued and 20 items, the second branch uses min(20, 18), which is 18, and that count
        // includes the first ad row.
        if (pendingAds.size() == 0 && items.size() > 0) {
            int adIndex = Math.min(items.size(), 0);
            items.add(adIndex, new ListSection(true, ad));
            adapter.notifyItemInserted(adIndex);
        }
        if (pendingAds.size() == 1 && items.size() >= 18) {
            int adIndex = Math.min(items.size(), 18);
            items.add(adIndex, new ListSection(true, ad));
            adapter.notifyItemInserted(adIndex);
        }
        // The ad is queued even when no insert happened, so the placement checks count arrivals
        // rather than shown rows.
        pendingAds.add(ad);
        recordNativeAdShown();
    }

    private void onItemClick(View view, Object data) {
        // Only taps on the note row view with Note data open the editor. The note travels under
        // the "ext_data_transfer" key.
        if (view.getId() == R.id.vg_child_money) {
            if (data instanceof Note) {
                Intent intent = new Intent(MoneyBookmarkActivity.this, MoneyCreateActivity.class);
                intent.putExtra("ext_data_transfer", (Note) data);
                startActivity(intent);
            }
        }
    }

    private void loadAds() {
        // Emptying the queue resets the arrival count that onAdLoaded uses to place ads.
        pendingAds.clear();
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));
        builder.forUnifiedNativeAd(this::onAdLoaded);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        builder.withAdListener(adListener);

        AdLoader adLoader = builder.build();
        // Requests up to two ads, matching the two placements in onAdLoaded. The failure callback
        // is empty, so a failed load shows nothing.
        adLoader.loadAds(new AdRequest.Builder().build(), 2);
    }
}
