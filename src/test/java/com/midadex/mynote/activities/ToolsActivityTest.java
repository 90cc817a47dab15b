/*
 * Robolectric tests for the tools that MainActivity's drawer leads to. openTool follows the real
 * path: it starts MainActivity, picks the drawer's tools item, builds ToolsActivity from the
 * recorded intent, clicks one card, and returns the intent that card started. The lucky number
 * test rolls six digits, saves the card as a JPEG through the toolbar's camera action, and checks
 * that a second launch shows the same digits with the generate button hidden. The spreadsheet test
 * drives the bottom sheet through typed values, a rejected expression, removing a value, saving,
 * editing and deleting. Native graphics mode is on so the card can be drawn into a real JPEG and
 * decoded again.
 */
package com.midadex.mynote.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The tools reached from MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** MainActivity's drawer opens ToolsActivity, whose card opens the intent returned. */
    private static Intent openTool(int cardId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        // Drops whatever MainActivity started during its own start, so the next started activity
        // read below is the one from the tools item.
        shadowOf(main).clearNextStartedActivities();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_tools, 0);
        ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        tools.findViewById(cardId).performClick();
        // Returned without being started, so each test builds the tool activity from it and the
        // same intent can be reused for a second launch.
        return shadowOf(tools).getNextStartedActivity();
    }

    private static String digits(LuckyNumberActivity a) {
        // Joins the six digit views in order, so a roll of 4,0,7,1,9,2 reads "407192".
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.tv_number_1, R.id.tv_number_2, R.id.tv_number_3,
                R.id.tv_number_4, R.id.tv_number_5, R.id.tv_number_6}) {
            text.append(((TextView) a.findViewById(id)).getText());
        }
        return text.toString();
    }

    @Test
    public void luckyNumberRollIsKeptForTheDayAndTheCardIsSavedAsJpeg() throws Exception {
        Intent intent = openTool(R.id.cv_lucky_number);
        LuckyNumberActivity lucky = Robolectric.buildActivity(LuckyNumberActivity.class, intent).setup().get();
        lucky.findViewById(R.id.tv_generate).performClick();
        TestSupport.idle();
        String digits = digits(lucky);
        // The digits are passed as the failure message, so a failing run shows what was rolled.
        assertTrue(digits, digits.matches("\\d{6}"));

        // Write permission is granted before the camera action runs, so the save does not wait on
        // a permission request.
        shadowOf(lucky.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Menu menu = ((Toolbar) lucky.findViewById(R.id.my_toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_camera).isVisible());
        menu.performIdentifierAction(R.id.action_camera, 0);
        // The card is expected at Tinote/lucky_number.jpg under the app's external files
        // directory.
        File jpg = new File(lucky.getExternalFilesDir(null), "Tinote/lucky_number.jpg");
        byte[] bytes = Files.readAllBytes(jpg.toPath());
        // FF D8 is the JPEG start-of-image marker, so the file is a JPEG whatever its name says.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(bytes, 2));
        // A decoded width equal to the card's width shows the whole card was drawn at its laid-out
        // size.
        assertEquals(lucky.findViewById(R.id.cv_lucky_number).getWidth(),
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
        // The started activity wraps an ACTION_VIEW intent in EXTRA_INTENT, which is read back
        // here.
        Intent view = shadowOf(lucky).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        // The file is shared through the app's content provider authority, not as a file URI.
        assertEquals("content", uri.getScheme());
        assertEquals("com.midadex.mynote.provider", uri.getAuthority());

        // A second launch from the same intent shows the earlier digits without any click, and the
        // generate button is gone.
        LuckyNumberActivity again = Robolectric.buildActivity(LuckyNumberActivity.class, intent).setup().get();
        assertEquals(digits, digits(again));
        assertEquals(View.GONE, again.findViewById(R.id.tv_generate).getVisibility());
    }

    private static void layout(View v) {
        // Fixed 1080 by 1920 exact specs. A RecyclerView creates and binds its rows only during
        // layout, so without this getChildAt has nothing to return.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static Dialog openSheet(View clicked) {
        clicked.performClick();
        TestSupport.idle();
        // The latest dialog is the sheet the click just opened.
        return ShadowDialog.getLatestDialog();
    }

    private static void add(Dialog d, String typed) {
        ((EditText) d.findViewById(R.id.edt_value)).setText(typed);
        d.findViewById(R.id.btn_add).performClick();
    }

    /**
     * Checks the adapter count first, then returns the first bound row, or null for an empty list.
     */
    private static View firstRow(RecyclerView list, int count) {
        layout(list);
        assertEquals(count, list.getAdapter().getItemCount());
        return count == 0 ? null : list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void spreadSheetAddsEvaluatedValuesShowsTheTotalEditsAndDeletes() {
        SpreadSheetActivity sheets = Robolectric.buildActivity(SpreadSheetActivity.class,
                openTool(R.id.cv_spread_sheet)).setup().get();
        TestSupport.idle();
        Dialog d = openSheet(sheets.findViewById(R.id.fab_create));
        ((EditText) d.findViewById(R.id.edt_name)).setText("Trip");
        ((EditText) d.findViewById(R.id.edt_unit)).setText("kg");
        ((CheckBox) d.findViewById(R.id.cb_favorite)).setChecked(true);
        // "12+3" is stored as 15, "5" as 5 and "1-1.5" as -0.5.
        add(d, "12+3");
        add(d, "5");
        add(d, "1-1.5");
        // "5*(2" has an unclosed bracket, so it is not added and the value field shows the error
        // string instead, which leaves three values.
        add(d, "5*(2");
        EditText value = d.findViewById(R.id.edt_value);
        assertEquals(sheets.getString(R.string.error), String.valueOf(value.getError()));
        RecyclerView values = d.findViewById(R.id.rv_values);
        layout(values);
        assertEquals(3, values.getAdapter().getItemCount());
        assertEquals("15", text(values.getChildAt(0), R.id.tv_value));
        assertEquals("-0.5", text(values.getChildAt(2), R.id.tv_value));
        // Clicking a value row removes it, so -0.5 goes and 15 and 5 remain.
        values.getChildAt(2).performClick();
        assertEquals(2, values.getAdapter().getItemCount());
        d.findViewById(R.id.btn_save).performClick();
        TestSupport.idle();

        RecyclerView list = sheets.findViewById(R.id.rv_spread_sheet);
        View row = firstRow(list, 1);
        assertEquals("Trip", text(row, R.id.tv_name));
        // 15 + 5 = 20, shown with two spaces before the unit.
        assertEquals("20  kg", text(row, R.id.tv_sum_value));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_bookmark).getVisibility());

        d = openSheet(row.findViewById(R.id.vg_spread_sheet));
        ((EditText) d.findViewById(R.id.edt_name)).setText("Trip 2");
        ((EditText) d.findViewById(R.id.edt_unit)).setText("g");
        ((CheckBox) d.findViewById(R.id.cb_favorite)).setChecked(false);
        // The edit sheet still holds 15 and 5, so adding 10 makes the total 30, now in g.
        add(d, "10");
        d.findViewById(R.id.btn_save).performClick();
        TestSupport.idle();
        row = firstRow(list, 1);
        assertEquals("Trip 2", text(row, R.id.tv_name));
        assertEquals("30  g", text(row, R.id.tv_sum_value));
        // Turning favourite off hides the bookmark icon.
        assertEquals(View.GONE, row.findViewById(R.id.iv_bookmark).getVisibility());

        d = openSheet(row.findViewById(R.id.vg_spread_sheet));
        d.findViewById(R.id.btn_delete).performClick();
        TestSupport.idle();
        // After the delete the list holds no rows.
        firstRow(list, 0);
    }
}
