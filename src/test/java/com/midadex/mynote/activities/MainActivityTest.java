/*
 * Checks MainActivity's header totals and list in its day, month and year views, stepping with the
 * arrows, and its PDF export. Transactions are inserted through ExpenseService at noon on the 15th
 * of a month counted from now, so the expected labels and totals follow the current date. Screens
 * are opened with MoneyCreateActivityTest.start, which records their controllers; tearDown
 * destroys and forgets them after every test.
 */
package com.midadex.mynote.activities;

import static com.midadex.mynote.activities.MoneyCreateActivityTest.shown;
import static com.midadex.mynote.activities.MoneyCreateActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;
import com.midadex.mynote.business.ExpenseService;
import com.midadex.mynote.model.Note;
import com.midadex.mynote.util.DateUtils;
import com.midadex.mynote.util.NumberUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

/** The main screen's day, month and year views, its arrows and the PDF export. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : MoneyCreateActivityTest.started) {
            controller.pause().stop().destroy();
        }
        MoneyCreateActivityTest.started.clear();
    }

    /** Noon of the 15th, months away from this month. */
    private static Calendar midMonth(int months) {
        // The day is fixed at 15 before months are added, so the date exists in every month; e.g.
        // midMonth(-12) is the 15th of this month a year ago.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 15);
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.add(Calendar.MONTH, months);
        return day;
    }

    private static void add(String title, int type, double amount, Calendar day) {
        Note note = new Note();
        note.setTitle(title);
        // As the header checks show, type 1 counts as income and 0 as expense.
        note.setType((byte) type);
        note.setAmount(amount);
        note.setTimestamp(day.getTimeInMillis());
        note.setDay(day.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH is zero-based, so 1 is added to store 1 to 12.
        note.setMonth(day.get(Calendar.MONTH) + 1);
        note.setYear(day.get(Calendar.YEAR));
        ExpenseService.getInstance(null).insertExpense(note, null);
    }

    /** Salary 500 and Lunch 200 on this month's 15th; Old rent 70 the given months before. */
    private static void addThree(int oldRentMonths) {
        add("Salary", 1, 500, midMonth(0));
        add("Lunch", 0, 200, midMonth(0));
        // With -1 Old rent falls in last month; with -12 it falls in this month of last year.
        add("Old rent", 0, 70, midMonth(oldRentMonths));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String label(Calendar month) {
        // The "MMM, yyyy" pattern that the day view's header period label is compared with.
        return DateUtils.formatDateMillis(month.getTimeInMillis(), "MMM, yyyy");
    }

    /** The period label and the income, expense and total texts above the list. */
    private static void assertHeader(MainActivity activity, String period, double income, double expense) {
        View main = activity.getWindow().getDecorView();
        assertEquals(period, text(main, R.id.tv_trans_date));
        assertEquals(NumberUtils.formatCurrencyWithSymbol(income), text(main, R.id.tv_income_amount));
        assertEquals(NumberUtils.formatCurrencyWithSymbol(expense), text(main, R.id.tv_expense_amount));
        // The total is income minus expense, e.g. 500 - 200 = 300.
        assertEquals(NumberUtils.formatCurrencyWithSymbol(income - expense), text(main, R.id.tv_total_amount));
    }

    /** The month (or year) row of the list that shows label. */
    private static View periodRow(MainActivity main, String label) {
        // Climbs from the first shown label to its vg_money_month row; if no such label is shown,
        // get(0) throws.
        View view = shown(main.findViewById(R.id.rv_money), label).get(0);
        while (view.getId() != R.id.vg_money_month) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static int periodRows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rv_money);
        // The first item of rv_money holds a nested rv_child_money_month list, and its adapter
        // count is the number of period rows.
        return ((RecyclerView) list.getChildAt(0).findViewById(R.id.rv_child_money_month)).getAdapter().getItemCount();
    }

    @Test
    public void launcherOpensTitleAndThisMonthByDayWithTotals() {
        addThree(-1);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must resolve to MainActivity, so this is the screen the app opens
        // with.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, launch);

        assertEquals(app.getString(R.string.app_name), ((Toolbar) main.findViewById(R.id.my_toolbar)).getTitle());
        assertHeader(main, label(midMonth(0)), 500, 200);
        // One section for the 15th with the day's totals and both transactions; last month's is not listed.
        RecyclerView list = main.findViewById(R.id.rv_money);
        // A single day section, since both of this month's transactions fall on the 15th.
        assertEquals(1, list.getAdapter().getItemCount());
        View section = list.getChildAt(0);
        assertEquals("15", text(section, R.id.tv_day));
        assertEquals(NumberUtils.formatCurrency(500), text(section, R.id.tv_income));
        assertEquals(NumberUtils.formatCurrency(200), text(section, R.id.tv_expense));
        assertEquals(1, shown(section.findViewById(R.id.rv_child_money), "Salary").size());
        assertEquals(1, shown(section.findViewById(R.id.rv_child_money), "Lunch").size());
        // Last month's Old rent is outside the month shown.
        assertTrue(shown(list, "Old rent").isEmpty());
    }

    @Test
    public void monthAndYearViewsShowTotalsArrowsStepAndMonthRowOpensDayView() {
        addThree(-12);
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        Spinner kind = main.findViewById(R.id.spin_trans_kind);
        int year = midMonth(0).get(Calendar.YEAR);
        int month = midMonth(0).get(Calendar.MONTH) + 1;

        // Position 1 of the kind spinner switches to the year view listed by month.
        kind.setSelection(1);
        TestSupport.idle();
        // This year's months up to this one, newest first; this month's row holds its totals.
        assertHeader(main, String.valueOf(year), 500, 200);
        // Rows run from January to this month, so their count equals this month's number, e.g. 3
        // in March.
        assertEquals(month, periodRows(main));
        View row = periodRow(main, DateUtils.getMonthName(app, month));
        assertEquals(NumberUtils.formatCurrency(500), text(row, R.id.tv_income));
        assertEquals(NumberUtils.formatCurrency(200), text(row, R.id.tv_expense));

        main.findViewById(R.id.iv_trans_before).performClick();
        TestSupport.idle();
        // The back arrow moves to last year: only Old rent 70 counts, and all 12 months are
        // listed.
        assertHeader(main, String.valueOf(year - 1), 0, 70);
        assertEquals(12, periodRows(main));

        // Tapping a month row switches to the day view, position 0, for that month of last year.
        periodRow(main, DateUtils.getMonthName(app, month)).performClick();
        TestSupport.idle();
        assertEquals(0, kind.getSelectedItemPosition());
        assertHeader(main, label(midMonth(-12)), 0, 70);
        assertEquals(1, shown(main.findViewById(R.id.rv_money), "Old rent").size());

        main.findViewById(R.id.iv_trans_next).performClick();
        TestSupport.idle();
        // The next arrow moves one month forward, to a month with nothing stored.
        assertHeader(main, label(midMonth(-11)), 0, 0);

        kind.setSelection(2);
        TestSupport.idle();
        // Position 2 shows all years: income 500, expense 200 + 70 = 270, no back arrow, and one
        // row per year.
        assertHeader(main, app.getString(R.string.all_years), 500, 270);
        assertFalse(main.findViewById(R.id.iv_trans_before).isShown());
        assertEquals(2, periodRows(main));
        assertEquals(NumberUtils.formatCurrency(70), text(periodRow(main, String.valueOf(year - 1)), R.id.tv_expense));
    }

    @Test
    public void exportOpensPdfOfTheMonthAndRefusesMoreThan1000Rows() throws Exception {
        addThree(-1);
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.iv_export).performClick();
        // Exporting writes a PDF and offers it through a chooser wrapping an ACTION_VIEW intent.
        TestSupport.idle();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.midadex.mynote.provider/tinote/trans.pdf", view.getData().toString());
        // The viewing app needs the read grant to open the provider URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The same PDF is read back from the app's external files directory.
        PdfReader reader = new PdfReader(new File(app.getExternalFilesDir(null), "Tinote/trans.pdf").getPath());
        String pdf = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        assertTrue(pdf, pdf.contains("Salary") && pdf.contains("Lunch") && !pdf.contains("Old rent"));
        // The PDF total is this month's 500 - 200 = 300; last month's Old rent is left out.
        assertTrue(pdf, pdf.contains(NumberUtils.formatCurrencyWithSymbol(300)));

        // 1001 rows in the month: refused with the message, nothing opened.
        for (int i = 0; i < 999; i++) {
            add("Row " + i, 0, 1, midMonth(0));
        }
        // This month now holds 2 + 999 = 1001 rows, one more than the 1000 named in the message.
        TestSupport.idle();
        main.findViewById(R.id.iv_export).performClick();
        TestSupport.idle();
        assertEquals(app.getString(R.string.error_export_pdf, 1000), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
