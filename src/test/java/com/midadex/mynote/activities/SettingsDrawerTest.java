/*
 * Exercises two drawer items of MainActivity. The language item stores vi, finishes the screen and
 * starts MainActivity again with FLAG_ACTIVITY_CLEAR_TASK. The currency item opens a list dialog
 * whose pick is saved and shown with amounts at once. Date labels are compared with
 * SimpleDateFormat in the expected locale, so the month names are not written into the test.
 */
package com.midadex.mynote.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.navigation.NavigationView;
import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;
import com.midadex.mynote.model.Currency;
import com.midadex.mynote.settings.PreferenceStore;
import com.midadex.mynote.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The drawer's language and currency settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDrawerTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * A null intent gives a plain start; draining the looper lets posted view updates run before
     * reading views.
     */
    private static MainActivity startMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.idle();
        return main;
    }

    private static void pickDrawerItem(MainActivity main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        TestSupport.idle();
    }

    @Test
    public void languageItemSwitchesToVietnameseAndRestartsMain() {
        MainActivity main = startMain(null);
        // Before the switch, the month label must follow US formatting.
        assertEquals(new SimpleDateFormat("MMM, yyyy", Locale.US).format(new Date()),
                ((TextView) main.findViewById(R.id.tv_trans_date)).getText().toString());

        pickDrawerItem(main, R.id.nav_language);

        // The item switches directly, with no dialog, and stores the language in the settings.
        assertEquals("vi", PreferenceStore.loadSetting().getLanguage());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());

        // Starting from the restart intent must apply the stored language to the new activity's
        // configuration.
        MainActivity restarted = startMain(restart);
        assertEquals("vi", restarted.getResources().getConfiguration().locale.getLanguage());
        assertEquals(new SimpleDateFormat("MMM, yyyy", new Locale("vi", "VN")).format(new Date()),
                ((TextView) restarted.findViewById(R.id.tv_trans_date)).getText().toString());
        // Vietnamese times read in 24-hour form, today's too.
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(Calendar.HOUR_OF_DAY, 15);
        afternoon.set(Calendar.MINUTE, 0);
        // formatTimestamp is static and takes no context, yet must follow the stored language.
        assertEquals("Hôm nay lúc 15:00", DateUtils.formatTimestamp(afternoon.getTimeInMillis()));
    }

    @Test
    public void pickedCurrencyIsSavedAndShownWithAmounts() {
        MainActivity main = startMain(null);
        // With the default currency the income amount reads 0 with the dong sign.
        assertEquals("0 ₫", ((TextView) main.findViewById(R.id.tv_income_amount)).getText().toString());

        pickDrawerItem(main, R.id.nav_currency);
        // The currency dialog's rows come from its list adapter, read here to check the marked row
        // and make the pick.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The current currency (VND, first) is marked.
        assertEquals(ContextCompat.getColor(main, R.color.gray_light),
                ((ColorDrawable) list.getAdapter().getView(0, null, list).getBackground()).getColor());
        // Index 1 of the dialog list must map to Currency.getAll().get(1), shown afterwards as $.
        int usd = 1;
        // performItemClick needs a row view, so one is made from the adapter at that index.
        list.performItemClick(list.getAdapter().getView(usd, null, list), usd, usd);
        TestSupport.idle();

        assertEquals(Currency.getAll().get(usd), PreferenceStore.loadSetting().getCurrency());
        // The already open main screen updates its amount, so a currency change needs no restart.
        assertEquals("0 $", ((TextView) main.findViewById(R.id.tv_income_amount)).getText().toString());
    }
}
