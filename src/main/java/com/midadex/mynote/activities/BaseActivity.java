/*
 * Shared base for the app's screens. onCreate applies the saved language to the activity and
 * application resources, inflates the layout from getLayoutRes, binds views through ButterKnife,
 * sets up the toolbar from getTitleText and getMenuRes, and may start loading an interstitial ad.
 * Subclasses supply the three abstract hooks, and onCreate calls them, so they must work before
 * the subclass's own onCreate body runs. Native ad pacing is shared through PreferenceStore:
 * shouldShowNativeAd reads a timestamp that recordNativeAdShown writes, keyed by each class's
 * simple name. There are also helpers for sharing text, opening the store listing, restarting at
 * MainActivity and showing progress indicators.
 */
package com.midadex.mynote.activities;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.midadex.mynote.MyApplication;
import com.midadex.mynote.R;
import com.midadex.mynote.receiver.ShareBroadcastReceiver;
import com.midadex.mynote.settings.PreferenceStore;
import com.midadex.mynote.util.AppConstants;

import java.util.HashMap;
import java.util.Locale;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Drawable resource used as the home-as-up indicator; setupToolbar skips it when the value is
     * zero or negative.
     */
    protected abstract int getMenuRes();

    protected abstract int getLayoutRes();

    /**
     * Toolbar title; null leaves the action bar title unchanged.
     */
    protected abstract String getTitleText();

    private Unbinder unbinder;

    /**
     * Created anew on each loadInterstitialAd call; its listener shows it as soon as it loads.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created lazily by showProgress and reused on later calls; dismissProgressDialog does nothing
     * until it exists.
     */
    private ProgressDialog progressDialog;

    /**
     * Builds a Locale from the stored language code, lowercased, and updates the configuration of
     * this activity's resources and then of the application context's resources; onCreate calls it
     * before setContentView so the layout inflates with that language.
     */
    private void applyLocale() {
        String ln = PreferenceStore.loadSetting().getLanguage();

        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(ln.toLowerCase());
        res.updateConfiguration(conf, null);

        Resources appRes = MyApplication.getContext().getResources();
        Configuration config = res.getConfiguration();

        conf.locale = new Locale(ln.toLowerCase());
        appRes.updateConfiguration(config, null);
    }

    protected AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the display width from pixels to density-independent units, e.g. 1080 px at
        // density 2.75 gives 392.7, truncated by the cast to an ad width of 392.
        int adWidth = (int) (widthPixels / density);

        // Return the ad size for that width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Hides the given indicator view with GONE so it takes no layout space; a null view is ignored
     * and the ProgressDialog field is not touched.
     */
    public void hideProgressDialog(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the shared dialog only when it has been created and is currently showing.
     */
    public void dismissProgressDialog() {
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }
    }

    /**
     * Expects the layout to contain R.id.my_toolbar; a getMenuRes value above zero replaces the up
     * arrow, and a non-null getTitleText replaces the title.
     */
    protected void setupToolbar() {
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (getMenuRes() > 0) {
            getSupportActionBar().setHomeAsUpIndicator(getMenuRes());
        }

        if (getTitleText() != null) {
            getSupportActionBar().setTitle(getTitleText());
        }
    }

    /**
     * Returns true when more than the remote-config interval has passed since this class last
     * recorded a native ad. The interval is hours_show_native_ads times one hour, so with 6 the
     * gap must exceed 21,600,000 ms. A class with no cached entry uses 0 as its last show, making
     * the elapsed time the whole current epoch time. The Start and End logs measure how long the
     * lookup took.
     */
    protected boolean shouldShowNativeAd() {
        long start = System.currentTimeMillis();
        Log.d("BaseActivity", "Start:" + start);

        HashMap<String, Long> cachedManageAds = PreferenceStore.getCachedManageAds();
        String key = this.getClass().getSimpleName();
        long intervalMillis = MyApplication.getRemoteConfig().getLong("hours_show_native_ads")
                * DateUtils.HOUR_IN_MILLIS;
        long lastShow = cachedManageAds.containsKey(key) ? cachedManageAds.get(key) : 0;

        Log.d("BaseActivity", "End:" + (System.currentTimeMillis() - start));

        return (System.currentTimeMillis() - lastShow) > intervalMillis;
    }

    /**
     * Requests an interstitial with the unit id from resources; there is no separate show step,
     * because onAdLoaded shows it at once and stores the current time as the last ad time.
     */
    protected void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("BaseActivity", "onAdClosed:");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("BaseActivity", "onAdFailedToLoad:" + errorCode);
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {
                interstitialAd.show();
                PreferenceStore.getSetting().setLastAdTime(System.currentTimeMillis());
                // Passes the modified setting back to setSetting so the store holds the new last
                // ad time.
                PreferenceStore.setSetting(PreferenceStore.getSetting());
            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    /**
     * Tries the market: URI first; when no activity handles it, the ActivityNotFoundException
     * leads to the web listing URL for the same package.
     */
    protected void openPlayStore() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    protected void restartToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so MainActivity becomes its
        // only activity; finish() then ends this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Exit animation that mirrors the left-in entry animation set in onCreate.
        overridePendingTransition(0, R.anim.trans_right_out);
    }

    /**
     * Order matters: the locale is applied before setContentView so resources resolve in the
     * chosen language, and ButterKnife.bind runs after the layout is set but before setupToolbar
     * and the subclass code that reads bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLocale();
        setContentView(getLayoutRes());

        unbinder = ButterKnife.bind(this);

        setupToolbar();
        overridePendingTransition(R.anim.trans_left_in, 0);

        // Interstitials load only for classes not listed in AppConstants.activityNames, and only
        // once the remote interval since the last shown interstitial has passed.
        if (!AppConstants.activityNames.contains(this.getClass().getSimpleName())) {
            if (PreferenceStore.getSetting().shouldShowFullscreenAd()) {
                loadInterstitialAd();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Attaches this activity's searchable configuration from SearchManager to the given view and
     * returns that same instance.
     */
    protected SearchView configureSearchView(SearchView searchViewAndroidActionBar) {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchViewAndroidActionBar.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        return searchViewAndroidActionBar;
    }

    /**
     * Sends plain text with ACTION_SEND through a chooser, which reports the picked target to
     * ShareBroadcastReceiver through the IntentSender of a broadcast PendingIntent.
     */
    protected void shareText(String textToShare) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
        shareIntent.setType("text/plain");

        // From Android 12 (S) a PendingIntent must declare mutability: FLAG_MUTABLE there, since
        // the chooser fills in the chosen target for ShareBroadcastReceiver through this sender.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, ShareBroadcastReceiver.class),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);

        String title = getString(R.string.share);
        // Create intent to show chooser
        Intent chooser = Intent.createChooser(shareIntent, title, pendingIntent.getIntentSender());

        startActivity(chooser);
    }

    /**
     * Creates the indeterminate dialog with the MyProgressDialog style on first use, then shows
     * that same instance on every call.
     */
    public void showProgress() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this, R.style.MyProgressDialog);
            this.progressDialog.setIndeterminate(true);
        }

        this.progressDialog.show();
    }

    /**
     * Makes the given indicator view VISIBLE; null is ignored. It pairs with hideProgressDialog,
     * not with the ProgressDialog field.
     */
    public void showProgressDialog(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the current time under this class's simple name, the key shouldShowNativeAd reads, so
     * the next check waits a full interval.
     */
    protected void recordNativeAdShown() {
        PreferenceStore.putManageAd(this.getClass().getSimpleName(), System.currentTimeMillis());
    }
}
