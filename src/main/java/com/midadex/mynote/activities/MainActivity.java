/*
 * Shows the money book as one of three lists on one RecyclerView. MoneyAdapter shows day rows and
 * MoneyMonthAdapter shows month or year totals, chosen by viewKind. The shared NoteFilter's
 * DateRange is the one cursor for what is shown. The arrows, row clicks and export read or change
 * it, and each change ends in loadData, which picks the loader for the current view. Results come
 * back through ResultCallback and are dropped if the view kind changed meanwhile or the screen is
 * gone. EventBus events reload the list or the due count, and a native ad, once loaded, is kept
 * and put on top of each reload.
 */
package com.midadex.mynote.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.midadex.mynote.R;
import com.midadex.mynote.adapters.CurrencyAdapter;
import com.midadex.mynote.adapters.MoneyAdapter;
import com.midadex.mynote.adapters.MoneyMonthAdapter;
import com.midadex.mynote.business.ExpenseService;
import com.midadex.mynote.business.RecordService;
import com.midadex.mynote.business.SlackNotifier;
import com.midadex.mynote.calc.PdfHelper;
import com.midadex.mynote.callback.ItemClickListener;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.model.AdWrapper;
import com.midadex.mynote.model.AppSettings;
import com.midadex.mynote.model.Currency;
import com.midadex.mynote.model.DateRange;
import com.midadex.mynote.model.ListSection;
import com.midadex.mynote.model.MonthSummary;
import com.midadex.mynote.model.Note;
import com.midadex.mynote.model.NoteFilter;
import com.midadex.mynote.model.NoteWrapper;
import com.midadex.mynote.model.PeriodSummary;
import com.midadex.mynote.model.Record;
import com.midadex.mynote.model.Reminder;
import com.midadex.mynote.model.Stub;
import com.midadex.mynote.notification.MyNotificationPublisher;
import com.midadex.mynote.settings.PreferenceStore;
import com.midadex.mynote.util.AppUtils;
import com.midadex.mynote.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The money book: one month's transactions by day (day view), the months of one year (month view)
 * or all years (year view), chosen in the spinner; the arrows step the month or the year. The
 * drawer opens the other screens and the settings.
 */
public class MainActivity extends BaseActivity {
    /**
     * These values match the spinner positions of R.array.trans_kinds, because onItemSelected
     * assigns the selected position straight to viewKind.
     */
    private static final int VIEW_DAY = 0;
    private static final int VIEW_MONTH = 1;
    private static final int VIEW_YEAR = 2;

    @BindView(R.id.rv_money)
    RecyclerView mRvMoney;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.fab_create)
    FloatingActionButton mFABCreate;
    @BindView(R.id.spin_trans_kind)
    Spinner mSpinerTransKind;
    @BindView(R.id.tv_trans_date)
    TextView mTvTransDate;
    @BindView(R.id.tv_income_amount)
    TextView mTvIncomeAmount;
    @BindView(R.id.tv_expense_amount)
    TextView mTvExpenseAmount;
    @BindView(R.id.tv_total_amount)
    TextView mTvTotalAmount;
    @BindView(R.id.iv_trans_before)
    ImageView mIvTransBefore;
    @BindView(R.id.iv_trans_next)
    ImageView mIvTransNext;
    @BindView(R.id.iv_export)
    ImageView mIvExport;

    /**
     * Starts in day view, which is position 0, so the spinner's first selection callback matches
     * it and does not trigger a second load.
     */
    private int viewKind = VIEW_DAY;
    // dateRange holds the month shown in day view; month view uses its year.
    private final NoteFilter filter = new NoteFilter();

    /**
     * Day-view rows, handed to MoneyAdapter at creation. The field is final and never reassigned;
     * it is cleared and refilled in place and then the adapter is notified.
     */
    private final List<ListSection> dayItems = new ArrayList<>();
    /**
     * Month and year views: at most one ad entry, followed by a single AdWrapper holding all the
     * period rows.
     */
    private final List<AdWrapper> periodItems = new ArrayList<>();
    private MoneyAdapter moneyAdapter;
    private MoneyMonthAdapter moneyMonthAdapter;
    /**
     * Null until the ad loader delivers an ad. Both loaders test it before adding an ad row, and
     * onDestroy destroys it.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * One listener shared by both adapters. onItemClick tells the row kinds apart by the type of
     * the clicked data.
     */
    private final ItemClickListener itemClickListener = this::onItemClick;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected int getMenuRes() {
        // The home button shows the drawer icon and opens the drawer.
        return R.drawable.ic_menu_drawer;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. Without it, the two onMessageEvent handlers below
        // never run.
        EventBus.getDefault().register(this);

        filter.reset();
        // The first range shown is the month that contains the current time.
        filter.setDateRange(DateUtils.getMonthRange(System.currentTimeMillis()));

        moneyAdapter = new MoneyAdapter(this, dayItems, itemClickListener);
        moneyMonthAdapter = new MoneyMonthAdapter(this, periodItems, itemClickListener);
        // No adapter is set here. Each loader sets the adapter its view needs once its results
        // arrive.
        mRvMoney.setLayoutManager(new LinearLayoutManager(this));

        ArrayAdapter<CharSequence> kindAdapter = ArrayAdapter.createFromResource(this,
                R.array.trans_kinds, android.R.layout.simple_spinner_item);
        kindAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinerTransKind.setAdapter(kindAdapter);
        mSpinerTransKind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its first selection; only a change reloads.
                if (position != viewKind) {
                    viewKind = position;
                    loadData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Both arrows go through stepPeriod, which does nothing in year view, where they are also
        // hidden.
        mIvTransBefore.setOnClickListener(v -> stepPeriod(false));
        mIvTransNext.setOnClickListener(v -> stepPeriod(true));
        mIvExport.setOnClickListener(v -> exportPdf());
        mFABCreate.setOnClickListener(v -> startActivity(new Intent(this, MoneyCreateActivity.class)));
        mNavigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);

        // The list loads without an ad. If the ad arrives later, onNativeAdLoaded reloads the
        // current view so the ad appears at its top.
        loadData();
        loadDueCount();
        if (shouldShowNativeAd()) {
            loadNativeAd();
        }

        // Nothing on this screen waits on this call or reads its result.
        SlackNotifier.getInstance(this).sendInstallReport();
        checkStoreVersion();
        // Opens a note only when this screen was started with a note id from a reminder
        // notification.
        openNotifiedNote();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The ad may never have loaded, so it can still be null here.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * MoneyCreateActivity posts a NoteWrapper after a save or delete. Any such event reloads
     * whichever view is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NoteWrapper wrapper) {
        loadData();
    }

    /**
     * A Stub event refreshes only the drawer's due-reminder count, not the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Stub stub) {
        loadDueCount();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            mDrawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and leaves the screen only when the drawer is already
        // closed.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void loadData() {
        if (viewKind == VIEW_DAY) {
            loadDayView();
        } else {
            loadPeriodView();
        }
    }

    private void loadDayView() {
        mIvTransBefore.setVisibility(View.VISIBLE);
        mIvTransNext.setVisibility(View.VISIBLE);
        mTvTransDate.setText(filter.getDateRange().getMonthLabel());
        ExpenseService.getInstance(this).loadReport(filter, (ResultCallback<MonthSummary>) (summary, e) -> {
            // A result that arrives after the view was switched is dropped.
            if (viewKind != VIEW_DAY || isDestroyed()) {
                return;
            }
            dayItems.clear();
            // The ad row is added only when there are transactions, so an empty month never shows
            // an ad on its own.
            if (nativeAd != null && summary.getItems().size() > 0) {
                dayItems.add(new ListSection(true, nativeAd));
            }
            dayItems.addAll(summary.getItems());
            // Set on every load because the period views put MoneyMonthAdapter on the same
            // RecyclerView.
            mRvMoney.setAdapter(moneyAdapter);
            moneyAdapter.notifyDataSetChanged();
            mTvIncomeAmount.setText(summary.getIncomeText());
            mTvExpenseAmount.setText(summary.getExpenseText());
            mTvTotalAmount.setText(summary.getBalanceText());
        });
    }

    /**
     * Month view: the months of the filter's year (sort order 1). Year view: every year (sort
     * order 3), which has no period to step.
     */
    private void loadPeriodView() {
        // Captured because month and year view share this loader. A reply for month view must not
        // be applied after a switch to year view, and the reverse.
        final int shownKind = viewKind;
        // INVISIBLE, unlike GONE, keeps the arrows' space in the layout.
        final int visibility = shownKind == VIEW_MONTH ? View.VISIBLE : View.INVISIBLE;
        mIvTransBefore.setVisibility(visibility);
        mIvTransNext.setVisibility(visibility);
        mTvTransDate.setText(shownKind == VIEW_MONTH ? filter.getDateRange().getYearString() : getString(R.string.all_years));

        // A separate filter, so the shared filter's month bounds are left untouched. The query
        // copies month and year and passes -1 for both bounds.
        NoteFilter query = new NoteFilter();
        query.reset();
        query.setDateRange(new DateRange(filter.getDateRange().getMonth(), filter.getDateRange().getYear(), -1, -1));
        query.setSortOrder(shownKind == VIEW_MONTH ? 1 : 3);
        ExpenseService.getInstance(this).loadSummary(query, (ResultCallback<PeriodSummary>) (summary, e) -> {
            if (viewKind != shownKind || isDestroyed()) {
                return;
            }
            periodItems.clear();
            if (nativeAd != null && summary.getItems().size() > 0) {
                periodItems.add(new AdWrapper(true, nativeAd));
            }
            // All period rows travel in a single AdWrapper entry, placed after the optional ad.
            periodItems.add(new AdWrapper(summary.getItems()));
            mRvMoney.setAdapter(moneyMonthAdapter);
            moneyMonthAdapter.notifyDataSetChanged();
            mTvIncomeAmount.setText(summary.getIncomeText());
            mTvExpenseAmount.setText(summary.getExpenseText());
            mTvTotalAmount.setText(summary.getBalanceText());
        });
    }

    /**
     * Day view steps one month, month view one year (keeping the month).
     */
    private void stepPeriod(boolean next) {
        // The range is changed in place; day view and exportPdf read this same DateRange object.
        DateRange range = filter.getDateRange();
        if (viewKind == VIEW_DAY) {
            if (next) {
                range.moveToNextMonth();
            } else {
                range.moveToPreviousMonth();
            }
        } else if (viewKind == VIEW_MONTH) {
            // For example, month M of year Y with next becomes month M of Y+1, and that month's
            // bounds replace the range.
            int year = range.getYear() + (next ? 1 : -1);
            range.copyFrom(DateUtils.getMonthBounds(DateUtils.getCalendarForMonth(range.getMonth(), year)));
        } else {
            // Year view lists every year, so there is no period to step and nothing reloads.
            return;
        }
        loadData();
    }

    /**
     * Exports the period shown: the month (day view), the year (month view) or everything (year
     * view).
     */
    private void exportPdf() {
        DateRange shown = filter.getDateRange();
        DateRange range;
        if (viewKind == VIEW_DAY) {
            // A new DateRange with the same month, year and bounds, so the export query does not
            // hold the filter's own range object.
            range = new DateRange(shown.getMonth(), shown.getYear(), shown.getStartMillis(), shown.getEndMillis());
        } else if (viewKind == VIEW_MONTH) {
            // The whole year that contains the shown month.
            range = DateUtils.getYearBounds(shown.getYear());
        } else {
            // -1 bounds, as in the year-view query built by loadPeriodView.
            range = new DateRange(shown.getMonth(), shown.getYear(), -1, -1);
        }
        NoteFilter query = new NoteFilter();
        query.reset();
        query.setDateRange(range);

        // The callback dismisses the progress dialog on both the success path and the error path.
        showProgress();
        ExpenseService.getInstance(this).exportPdf(query, (ResultCallback<File>) (file, e) -> {
            dismissProgressDialog();
            if (e != null || file == null) {
                // Too many rows (or a failed write) comes back as the error's message.
                AppUtils.showToast(this, e != null ? e.getMessage() : getString(R.string.error));
                return;
            }
            PdfHelper.openPdf(this, file);
        });
    }

    /**
     * The type of the data decides the action. A Note opens for edit; a Record drills down one
     * level, year to months or month to days.
     */
    private void onItemClick(View view, Object data) {
        if (data instanceof Note) {
            // A transaction row of day view.
            Intent intent = new Intent(this, MoneyCreateActivity.class);
            // MoneyCreateActivity reads this key and switches to edit mode when a Note is present.
            intent.putExtra("ext_data_transfer", (Note) data);
            startActivity(intent);
        } else if (data instanceof Record) {
            Record record = (Record) data;
            if (viewKind == VIEW_MONTH) {
                // A month row opens that month in day view.
                filter.getDateRange().copyFrom(DateUtils.getMonthBounds(
                        DateUtils.getCalendarForMonth(record.getMonth(), record.getYear())));
                showViewKind(VIEW_DAY);
            } else if (viewKind == VIEW_YEAR) {
                // A year row opens the months of that year.
                filter.getDateRange().copyFrom(DateUtils.getMonthBounds(
                        DateUtils.getCalendarForMonth(filter.getDateRange().getMonth(), record.getYear())));
                showViewKind(VIEW_MONTH);
            }
        }
    }

    private void showViewKind(int kind) {
        viewKind = kind;
        // setSelection will call onItemSelected, but viewKind already equals the new position by
        // then, so that callback does not load a second time.
        mSpinerTransKind.setSelection(kind);
        loadData();
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        // The drawer closes for any item, including one this method then reports as unhandled by
        // returning false.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_money_bookmark) {
            startActivity(new Intent(this, MoneyBookmarkActivity.class));
        } else if (id == R.id.nav_new_note) {
            startActivity(new Intent(this, NoteCreateActivity.class));
        } else if (id == R.id.nav_due_reminders) {
            startActivity(new Intent(this, NoteNotificationActivity.class));
        } else if (id == R.id.nav_tools) {
            startActivity(new Intent(this, ToolsActivity.class));
        } else if (id == R.id.nav_backup) {
            startActivity(new Intent(this, BackupActivity.class));
        } else if (id == R.id.nav_restore) {
            startActivity(new Intent(this, RestoreActivity.class));
        } else if (id == R.id.nav_language) {
            AppSettings setting = PreferenceStore.getSetting();
            // The toggled setting is stored before restartToMain, so the restarted screen reads
            // the new language.
            setting.toggleLanguage();
            PreferenceStore.setSetting(setting);
            restartToMain();
        } else if (id == R.id.nav_currency) {
            showCurrencyDialog();
        } else if (id == R.id.nav_rate_app) {
            openPlayStore();
        } else if (id == R.id.nav_share_app) {
            // The shared text includes this app's store page, built from the package name.
            shareText(getString(R.string.share_app_text,
                    "https://play.google.com/store/apps/details?id=" + getPackageName()));
        } else {
            return false;
        }
        return true;
    }

    /**
     * The adapter marks the current currency; a pick is saved and the lists reload with its symbol.
     */
    private void showCurrencyDialog() {
        // A new adapter is built each time the dialog opens, over every Currency.
        final CurrencyAdapter currencyAdapter = new CurrencyAdapter(Currency.getAll(), null);
        new AlertDialog.Builder(this)
                .setTitle(R.string.currency)
                .setAdapter(currencyAdapter, (dialog, which) -> {
                    Currency currency = currencyAdapter.getItem(which);
                    if (currency != null) {
                        AppSettings setting = PreferenceStore.getSetting();
                        setting.setCurrency(currency);
                        PreferenceStore.setSetting(setting);
                        loadData();
                    }
                })
                .show();
    }

    private void loadDueCount() {
        // The count is appended to the drawer item's label; for example, a count of 3 gives the
        // label followed by " (3)".
        RecordService.getInstance(this).loadRecordCount((ResultCallback<Long>) (count, e) -> {
            MenuItem item = mNavigationView.getMenu().findItem(R.id.nav_due_reminders);
            // findItem returns null when the menu has no such item, and then the title stays as it
            // is.
            if (item != null) {
                item.setTitle(getString(R.string.notification_note) + " (" + count + ")");
            }
        });
    }

    /**
     * Opens ForceUpdateActivity when the store reports a version other than this app's.
     */
    private void checkStoreVersion() {
        SlackNotifier.getInstance(this).fetchStoreVersion((ResultCallback<String>) (storeVersion, e) -> {
            // A null or empty store version opens nothing. A null local version name never equals
            // a non-empty store version, so that case opens the update screen.
            if (!TextUtils.isEmpty(storeVersion) && !storeVersion.equals(getVersionName())) {
                startActivity(new Intent(this, ForceUpdateActivity.class));
            }
        });
    }

    /**
     * Returns null when the package lookup fails, which checkStoreVersion then treats as a
     * mismatch.
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A reminder's notification starts this screen with the note's id; that note opens for edit.
     */
    private void openNotifiedNote() {
        int noteId = getIntent().getIntExtra(MyNotificationPublisher.NOTE_ID_EXTRA, -1);
        // -1 is the default when the intent carries no note id, so nothing opens.
        if (noteId == -1) {
            return;
        }
        RecordService.getInstance(this).loadRecord(noteId, (ResultCallback<Reminder>) (reminder, e) -> {
            // If no reminder is found for the id, nothing opens.
            if (reminder != null) {
                Intent intent = new Intent(this, NoteCreateActivity.class);
                intent.putExtra("ext_data_transfer", reminder);
                startActivity(intent);
            }
        });
    }

    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));
        // onNativeAdLoaded is called only when an ad is delivered; a failed load leaves nativeAd
        // null.
        builder.forUnifiedNativeAd(this::onNativeAdLoaded);
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * The ad goes on top of the list shown, now and after each reload.
     */
    private void onNativeAdLoaded(UnifiedNativeAd ad) {
        // An ad that arrives after onDestroy has run is destroyed at once instead of being kept.
        if (isDestroyed()) {
            ad.destroy();
            return;
        }
        nativeAd = ad;
        recordNativeAdShown();
        // Reloads the view that is showing so the new ad is placed on top.
        loadData();
    }
}
