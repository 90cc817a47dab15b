package com.midadex.mynote.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;
import com.midadex.mynote.model.AppSettings;
import com.midadex.mynote.settings.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Ad requests go to the ad stand-in, which fills none; the intervals follow remote config. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final long HOUR = 3600000L;
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
    }

    /** Requests the stand-ins logged, as "interstitials/natives". */
    private static String requests() {
        return ShadowLog.getLogsForTag("InterstitialAd").size() + "/" + ShadowLog.getLogsForTag("AdLoader").size();
    }

    private ToolsActivity openTools() {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_tools, 0);
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.idle();
        return tools;
    }

    @Test
    public void screenOpensWithAdContainerHiddenAndAdsFollowTheirIntervals() {
        // MainActivity asks for a native ad but never for an interstitial.
        assertEquals("0/1", requests());
        ToolsActivity tools = openTools();
        assertEquals("1/2", requests());
        assertEquals(View.GONE, tools.findViewById(R.id.container_template_native_ads).getVisibility());
        tools.findViewById(R.id.cv_lucky_number).performClick();
        // Lets ButterKnife's click debouncing enable clicks again for later tests.
        TestSupport.idle();
        assertEquals(LuckyNumberActivity.class.getName(),
                shadowOf(tools).getNextStartedActivity().getComponent().getClassName());

        // No ad was filled, so none counts as shown and the next open asks again; remote config's
        // defaults: full-screen ads every hour, native ads every 6 hours per screen.
        openTools();
        assertEquals("2/3", requests());
        long now = System.currentTimeMillis();
        AppSettings setting = PreferenceStore.getSetting();
        setting.setLastAdTime(now - HOUR + 60000);
        PreferenceStore.putManageAd("ToolsActivity", now - 6 * HOUR + 60000);
        openTools();
        assertEquals("2/3", requests());
        setting.setLastAdTime(now - HOUR - 60000);
        PreferenceStore.putManageAd("ToolsActivity", now - 6 * HOUR - 60000);
        openTools();
        assertEquals("3/4", requests());
    }
}
