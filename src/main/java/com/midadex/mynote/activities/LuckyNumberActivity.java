/*
 * Shows six lucky digits for the day, either restoring a set saved earlier today or rolling a new
 * one on demand. A tap on the generate text hides it and runs generateNumbers() on a TaskExecutor
 * thread. That method flickers random digits into each slot through the UI thread, then posts
 * saveLuckyNumbers() to read the shown digits back and persist them. The camera menu item appears
 * once today's digits exist and, after storage permission is granted, renders the card to a JPEG.
 * A native ad is requested only in portrait.
 */
package com.midadex.mynote.activities;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.midadex.mynote.R;
import com.midadex.mynote.model.DailyTopics;
import com.midadex.mynote.settings.PreferenceStore;
import com.midadex.mynote.threading.TaskExecutor;
import com.midadex.mynote.util.AppUtils;
import com.midadex.mynote.util.FileUtils;
import com.midadex.mynote.util.NumberUtils;
import com.midadex.mynote.util.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class LuckyNumberActivity extends BaseActivity {

    @BindView(R.id.tv_number_1)
    TextView mTvNumber1;

    @BindView(R.id.tv_number_2)
    TextView mTvNumber2;

    @BindView(R.id.tv_number_3)
    TextView mTvNumber3;

    @BindView(R.id.tv_number_4)
    TextView mTvNumber4;

    @BindView(R.id.tv_number_5)
    TextView mTvNumber5;

    @BindView(R.id.tv_number_6)
    TextView mTvNumber6;

    @BindView(R.id.tv_generate)
    TextView mTvGenerate;

    @BindView(R.id.cv_lucky_number)
    CardView mCvLuckyNumber;

    @BindView(R.id.container_template_native_ads)
    FrameLayout mAdContainerView;

    @BindView(R.id.template_native_ads)
    TemplateView mNativeAds;

    /**
     * Holds the saved digits as topics, with index 0 for slot 1 through index 5 for slot 6. It is
     * assigned in onCreate, and onCreateOptionsMenu reads it, so it must be set before the menu is
     * built.
     */
    private DailyTopics luckyNumberStore;
    /**
     * Kept only so onDestroy can destroy the ad that is being shown.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * Stays null until the options menu is created, which is why saveLuckyNumbers checks it before
     * use.
     */
    private MenuItem cameraMenuItem;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_lucky_number;
    }

    @Override
    protected int getMenuRes() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.lucky_number);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        luckyNumberStore = PreferenceStore.getLuckyNumberModel();
        // When today's set exists, the six stored topics are copied into slots 1 to 6. The
        // generate text is also hidden, so this screen cannot replace the stored set while it
        // still counts as today's.
        if (luckyNumberStore.isToday()) {
            mTvGenerate.setVisibility(View.GONE);
            mTvNumber1.setText(luckyNumberStore.getTopic(0));
            mTvNumber2.setText(luckyNumberStore.getTopic(1));
            mTvNumber3.setText(luckyNumberStore.getTopic(2));
            mTvNumber4.setText(luckyNumberStore.getTopic(3));
            mTvNumber5.setText(luckyNumberStore.getTopic(4));
            mTvNumber6.setText(luckyNumberStore.getTopic(5));
        }
        // Any exception from the orientation check or the ad setup is swallowed, and the screen
        // then runs without an ad.
        try {
            final int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) { // portrait

                if (shouldShowNativeAd()) {
                    loadNativeAd();
                }
            } else { // landscape
                mAdContainerView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }

    }

    @OnClick(R.id.tv_generate)
    public void generate() {
        // Hiding the button first means a finished or running roll cannot be started again from
        // this screen.
        mTvGenerate.setVisibility(View.GONE);
        TaskExecutor.getInstance(this).execute(this::generateNumbers);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_lucky_number, menu);
        cameraMenuItem = menu.findItem(R.id.action_camera);
        // Without today's digits there is nothing to capture. saveLuckyNumbers turns the item on
        // once a new set is stored.
        cameraMenuItem.setVisible(luckyNumberStore.isToday());
        return true;
    }

    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                // Passing 0 as the enter animation means only the exit slide plays when going
                // back.
                overridePendingTransition(0, R.anim.trans_right_out);
                return true;
            case R.id.action_camera:
                // When this call returns true, the card is saved at once. Otherwise the save waits
                // for onRequestPermissionsResult.
                if (PermissionUtils.requestStoragePermission(this)) {
                    saveScreenshot(mCvLuckyNumber);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results for request code 7 trigger a save. granted turns false at the first denied
        // entry, so an empty grantResults array leaves it true.
        if (requestCode == 7) {
            boolean granted = true;
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                saveScreenshot(mCvLuckyNumber);
            }
        }
    }

    // Runs off the UI thread: rolls random digits on each of the six slots, then stores the result
    private void generateNumbers() {
        try {
            // Slots are filled in order from 1 to 6. The inner bound calls randomInt(40, 60) on
            // every check, so the number of ticks varies from slot to slot. Each tick sleeps 100
            // ms, so for example 50 ticks keep one slot flickering for about 5 seconds.
            for (int i = 1; i <= 6; i++) {
                for (int j = 0; j < NumberUtils.randomInt(40, 60); j++) {
                    Thread.sleep(100);
                    int digit = NumberUtils.randomInt(0, 9);
                    // The lambda needs an effectively final copy of the loop index.
                    int finalI = i;
                    // Views may only be changed on the main thread, so each digit is posted there
                    // rather than set from this worker thread.
                    runOnUiThread(() -> setNumberText(finalI, digit));

                }
            }
            // Posts from one thread run in the order they were posted, so this save runs after the
            // last digit of slot 6 is shown and reads the final values.
            runOnUiThread(this::saveLuckyNumbers);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void loadNativeAd() {
        // One ad is requested, and showNativeAd receives it when loading succeeds.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));

        builder.forUnifiedNativeAd(this::showNativeAd);

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void showNativeAd(UnifiedNativeAd ad) {
        // The ad can arrive after the activity has gone. It is then destroyed straight away
        // instead of being shown.
        if (isDestroyed()) {
            ad.destroy();
        } else {
            this.nativeAd = ad;
            mNativeAds.setStyles(AppUtils.buildAdStyle(this));
            mNativeAds.setNativeAd(nativeAd);
            mAdContainerView.setVisibility(View.VISIBLE);
            // Only an ad that is actually displayed is recorded as shown.
            recordNativeAdShown();
        }
    }

    /**
     * num selects slots 1 to 6. Any other value falls through the switch and changes nothing.
     */
    private void setNumberText(final int num, final int value) {
        switch (num) {
            case 1:
                mTvNumber1.setText(String.valueOf(value));
                break;
            case 2:
                mTvNumber2.setText(String.valueOf(value));
                break;
            case 3:
                mTvNumber3.setText(String.valueOf(value));
                break;
            case 4:
                mTvNumber4.setText(String.valueOf(value));
                break;
            case 5:
                mTvNumber5.setText(String.valueOf(value));
                break;
            case 6:
                mTvNumber6.setText(String.valueOf(value));
                break;
        }
    }

    /**
     * The displayed texts are the result, because the last random digit posted to each slot is
     * what remains on screen. The list is cleared before the six adds, so the indices stay 0 to 5
     * in slot order to match the restore in onCreate. The timestamp is the current time in
     * milliseconds.
     */
    private void saveLuckyNumbers() {
        if (cameraMenuItem != null) {
            cameraMenuItem.setVisible(true);
        }
        luckyNumberStore.getTopics().clear();
        luckyNumberStore.getTopics().add(mTvNumber1.getText().toString());
        luckyNumberStore.getTopics().add(mTvNumber2.getText().toString());
        luckyNumberStore.getTopics().add(mTvNumber3.getText().toString());
        luckyNumberStore.getTopics().add(mTvNumber4.getText().toString());
        luckyNumberStore.getTopics().add(mTvNumber5.getText().toString());
        luckyNumberStore.getTopics().add(mTvNumber6.getText().toString());
        luckyNumberStore.setTimestamp(new Date().getTime());
        PreferenceStore.setLuckyNumberModel(luckyNumberStore);
    }

    private void saveScreenshot(View v) {
        try {
            // Uses a fixed folder and file name, so every capture overwrites the previous
            // lucky_number.jpg.
            final String appPhotoPath = FileUtils.getAppExternalPath() + File.separator + "Tinote";
            File dirFile = new File(appPhotoPath);
            dirFile.mkdirs();
            File file = new File(appPhotoPath, "lucky_number.jpg");

            int width = v.getWidth();
            int height = v.getHeight();

            // The bitmap takes the card's current size. Bitmap.createBitmap throws when the width
            // or height is 0, and that error lands in the catch below.
            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            v.draw(canvas);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(spToPx(12));
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
            paint.setColor(ContextCompat.getColor(this, R.color.red));
            // The label is drawn as bold red 12sp outlined text, 20 px from the left with its
            // baseline 40 px from the top.
            canvas.drawText("Tinote", 20, 40, paint);

            FileOutputStream fos = new FileOutputStream(file);
            // The file is written as a JPEG at quality 80 and then handed to FileUtils.openImage.
            // Any failure along the way is only printed.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();

            FileUtils.openImage(this, file);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private int spToPx(float sp) {
        // Scales by the display's font scaling and truncates to an int. For example, 12 sp at a
        // scaled density of 2.0 gives 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
