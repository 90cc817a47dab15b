/*
 * Tools screen that opens the lucky-number and spreadsheet screens from two cards and, in portrait
 * only, shows a native ad in a template view. onCreate runs after BaseActivity has bound the
 * views, checks orientation and the shared pacing rule, and the loader's callback hands the ad to
 * populateNativeAd, which displays it and records the show time. The ad reference is kept so
 * onDestroy can release it.
 */
package com.midadex.mynote.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.midadex.mynote.R;
import com.midadex.mynote.util.AppUtils;

public class ToolsActivity extends BaseActivity {

    @BindView(R.id.container_template_native_ads)
    FrameLayout mAdContainerView;

    @BindView(R.id.template_native_ads)
    TemplateView mNativeAds;

    /**
     * Ad currently on screen; null until populateNativeAd accepts one.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * Runs with the loaded ad. If the activity is already destroyed, it calls destroy() on the ad and
     * returns before anything is attached to the views.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd) {
        if (isDestroyed()) {
            nativeAd.destroy();
            return;
        }

        // Keeping the reference lets onDestroy call destroy() on it too.
        this.nativeAd = nativeAd;
        mNativeAds.setStyles(AppUtils.buildAdStyle(this));
        mNativeAds.setNativeAd(this.nativeAd);

        mAdContainerView.setVisibility(View.VISIBLE);

        recordNativeAdShown();
    }

    /**
     * Builds a loader for the native unit id whose unified-ad callback is populateNativeAd, then
     * starts a single request.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));
        builder.forUnifiedNativeAd(this::populateNativeAd);
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.tools);
    }

    @Override
    protected int getMenuRes() {
        // Zero keeps the default up arrow, since setupToolbar applies only values above zero.
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_tools;
    }

    @OnClick(R.id.cv_lucky_number)
    public void luckyNumber() {

        Intent intent = new Intent(this, LuckyNumberActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cv_spread_sheet)
    public void spreadSheet() {

        Intent intent = new Intent(this, SpreadSheetActivity.class);
        startActivity(intent);
    }

    /**
     * In landscape the ad container is hidden and no ad is requested; in portrait an ad is
     * requested only when shouldShowNativeAd allows. Any exception in this block is swallowed, so
     * ad setup cannot stop the screen from opening.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            int orientation = this.getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (shouldShowNativeAd()) {
                    loadNativeAd();
                }
            } else {
                mAdContainerView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onDestroy() {
        // Releases the displayed ad before the activity is torn down.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button finishes with the same exit animation as the back button.
            case android.R.id.home:
                finish();
                overridePendingTransition(0, R.anim.trans_right_out);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
