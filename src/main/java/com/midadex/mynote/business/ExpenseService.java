/*
 * Turns stored money notes into per-month, per-year, per-timestamp and per-day summaries, and runs
 * add, update, delete, report and PDF export work for them. The static builders group their input
 * rows in a LinkedListMultimap, so groups are visited in the order their key first appears, and
 * they count type 1 as income and every other type as expense. Each instance method queues a
 * BackgroundTask on TaskExecutor: doInBackground talks to NoteDatabase, and onPostExecute hands
 * the outcome to the ResultCallback unless it is null. Every task uses the shared context, which
 * is set on the first getInstance call.
 */
package com.midadex.mynote.business;

import android.content.Context;
import android.util.Log;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.ListMultimap;
import com.itextpdf.text.DocumentException;
import com.midadex.mynote.MyApplication;
import com.midadex.mynote.R;
import com.midadex.mynote.calc.PdfHelper;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.database.NoteDatabase;
import com.midadex.mynote.exceptions.MyException;
import com.midadex.mynote.model.DateRange;
import com.midadex.mynote.model.DayEntry;
import com.midadex.mynote.model.ListSection;
import com.midadex.mynote.model.MonthSummary;
import com.midadex.mynote.model.MonthlyStat;
import com.midadex.mynote.model.Note;
import com.midadex.mynote.model.NoteFilter;
import com.midadex.mynote.model.PeriodSummary;
import com.midadex.mynote.model.Record;
import com.midadex.mynote.threading.TaskExecutor;
import com.midadex.mynote.util.DateUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ExpenseService {
    /**
     * Lazily created by getInstance and shared by every caller.
     */
    private static ExpenseService instance;
    /**
     * Set once by the first getInstance call; each task uses it to reach TaskExecutor and
     * NoteDatabase, and exportPdf uses it to read the error string.
     */
    private static Context context;

    /**
     * Builds one Record per month, walking from month 12 down to 1, so records come newest month
     * first, and a month with no stats still gets a zero Record. For a past year all 12 months
     * appear; if today falls in March of year, only months 3, 2 and 1 do. The stats of left-out
     * months are also kept out of the two totals, which sum only the months that get a Record.
     */
    public static PeriodSummary buildMonthlySummary(int year, List<MonthlyStat> stats) {
        List<Record> records = new ArrayList<>();
        // Keyed by month number, so stats from several rows of the same month land in one group.
        ListMultimap monthlyStats = LinkedListMultimap.create();
        for (MonthlyStat stat : stats) {
            monthlyStats.put(stat.getMonth(), stat);
        }
        double totalIncomes = 0;
        double totalExpenses = 0;
        // Supplies the current year and month, which decide both which months are shown and which
        // one is selected.
        DateRange current = DateUtils.getMonthRange(System.currentTimeMillis());
        for (int m = 12; m > 0; m--) {
            // In the current year, months still to come are left out
            if (current.getYear() != year || m <= current.getMonth()) {
                // Only the current month of the current year is flagged, so for a past year no
                // Record is selected.
                boolean selected = (m == current.getMonth() && current.getYear() == year);
                double income = 0;
                double expense = 0;
                if (monthlyStats.containsKey(m)) {
                    Collection<MonthlyStat> monthlyStatsList = (Collection<MonthlyStat>) monthlyStats.get(m);
                    for (MonthlyStat stat : monthlyStatsList) {
                        // Type 1 is income; any other type value is added to expenses.
                        if (stat.getType() == 1) {
                            totalIncomes += stat.getAmount();
                            income += stat.getAmount();
                        } else {
                            totalExpenses += stat.getAmount();
                            expense += stat.getAmount();
                        }
                    }
                }
                records.add(new Record(m, year, income, expense, selected));
            }
        }
        return new PeriodSummary(totalIncomes, totalExpenses, records);
    }

    /**
     * Produces one Record per year, holding that year's income and expense sums, and adds every
     * stat to the overall totals. Each Record's month and millis come from the last stat of that
     * year in input order, and it is selected when its year is the current year. The records are
     * then ordered with Record.timestampComparator(false) over those millis, so the final order
     * depends on the per-year millis rather than on the input order.
     */
    public static PeriodSummary summarizeByYear(List<MonthlyStat> stats) {
        List<Record> records = new ArrayList<>();
        ListMultimap monthlyStats = LinkedListMultimap.create();
        for (MonthlyStat stat : stats) {
            monthlyStats.put(stat.getYear(), stat);
        }
        double totalIncomes = 0;
        double totalExpenses = 0;
        DateRange current = DateUtils.getMonthRange(System.currentTimeMillis());
        // Declared outside the loop, but every year key has at least one stat, so these are set
        // again for each year before its Record is built.
        long millis = 0;
        int month = 0;
        int year = 0;
        boolean selected = false;
        for (Integer y : (Set<Integer>) monthlyStats.keySet()) {
            double income = 0;
            double expense = 0;
            Collection<MonthlyStat> yearlyStats = (Collection<MonthlyStat>) monthlyStats.get(y);
            for (MonthlyStat stat : yearlyStats) {
                month = stat.getMonth();
                year = y;
                // Compares only the year, so the whole current year is selected whatever the
                // month.
                selected = (current.getYear() == y);
                if (stat.getType() == 1) {
                    totalIncomes += stat.getAmount();
                    income += stat.getAmount();
                } else {
                    totalExpenses += stat.getAmount();
                    expense += stat.getAmount();
                }
                millis = stat.getTimeMillis();
            }
            // Uses the month and millis of the last stat seen for this year.
            records.add(new Record(month, year, income, expense, selected, millis, 3));
        }
        Collections.sort(records, Record.timestampComparator(false));
        return new PeriodSummary(totalIncomes, totalExpenses, records);
    }

    /**
     * Groups stats by their exact timeMillis, so each distinct timestamp becomes one Record, even
     * when two timestamps share a month. Month and year come from the last stat in each group, a
     * Record is selected when both match today's month and year, and the timestamp key becomes the
     * Record's time before the list is sorted with timestampComparator(false).
     */
    public static PeriodSummary summarizeByMonth(List<MonthlyStat> stats) {
        List<Record> records = new ArrayList<>();
        ListMultimap monthlyStats = LinkedListMultimap.create();
        for (MonthlyStat stat : stats) {
            // The key is the stat's millisecond timestamp, so only stats with equal timestamps are
            // summed together.
            monthlyStats.put(stat.getTimeMillis(), stat);
        }
        double totalIncomes = 0;
        double totalExpenses = 0;
        DateRange current = DateUtils.getMonthRange(System.currentTimeMillis());
        int month = 0;
        int year = 0;
        boolean selected = false;
        for (Long timestamp : (Set<Long>) monthlyStats.keySet()) {
            double income = 0;
            double expense = 0;
            Collection<MonthlyStat> groupStats = (Collection<MonthlyStat>) monthlyStats.get(timestamp);
            for (MonthlyStat stat : groupStats) {
                month = stat.getMonth();
                year = stat.getYear();
                selected = (current.getMonth() == month && current.getYear() == year);
                if (stat.getType() == 1) {
                    totalIncomes += stat.getAmount();
                    income += stat.getAmount();
                } else {
                    totalExpenses += stat.getAmount();
                    expense += stat.getAmount();
                }
            }
            records.add(new Record(month, year, income, expense, selected, timestamp, 2));
        }
        Collections.sort(records, Record.timestampComparator(false));
        return new PeriodSummary(totalIncomes, totalExpenses, records);
    }

    /**
     * Groups notes by date into list sections, with per-day and overall totals. query must not be
     * null. The returned position is the index of the section holding query's reminder, or 0 when
     * none matches, which looks the same as a match in the first section.
     */
    public static MonthSummary buildDetailReport(List<Note> rawNotes, NoteFilter query) {
        // Start time for the duration logged before returning.
        long stime = System.currentTimeMillis();
        List<ListSection> sections = new ArrayList<>();
        // Keyed by each note's day start, so sections follow the order in which each day first
        // appears in rawNotes.
        ListMultimap notesByDay = LinkedListMultimap.create();
        for (Note note : rawNotes) {
            notesByDay.put(note.getDayStart(), note);
        }
        double totalIncomes = 0;
        double totalExpenses = 0;
        int position = 0;
        // Index of the section being built; it matches the position the section will have in
        // sections.
        int current = 0;
        for (Long day : (Set<Long>) notesByDay.keySet()) {
            double incomes = 0;
            double expenses = 0;
            Collection<Note> notes = (Collection<Note>) notesByDay.get(day);
            for (Note note : notes) {
                if (note.getType() == 1) {
                    incomes += note.getAmount();
                    totalIncomes += note.getAmount();
                } else {
                    expenses += note.getAmount();
                    totalExpenses += note.getAmount();
                }
                // Index of the section that holds the queried note
                if (query.getReminder() != null && query.getReminder().equals(note)) {
                    position = current;
                }
            }
            // Incremented only after all notes of the day are checked, so a match in this day
            // records the index of the section added next.
            current++;
            // The day's totals go into the DayEntry header and its notes into the section body.
            sections.add(new ListSection(new DayEntry(day, incomes, expenses), (List<Note>) notes));
        }
        long etime = System.currentTimeMillis();
        Log.d("MoneyBusiness", "End:" + (etime - stime));
        return new MonthSummary(totalIncomes, totalExpenses, sections, position);
    }

    /**
     * The first call fixes the shared context and later calls ignore their argument; a null
     * context on that first call falls back to MyApplication.getContext().
     */
    public static ExpenseService getInstance(Context context) {
        if (instance == null) {
            instance = new ExpenseService();
        }
        if (ExpenseService.context == null) {
            ExpenseService.context = context == null ? MyApplication.getContext() : context;
        }
        return instance;
    }

    /**
     * insertMoney's result is read as a row id: above zero reports true with no error, anything
     * else reports false with addFailed.
     */
    public void insertExpense(final Note note, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Long>() {
            @Override
            public Long doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).insertMoney(note);
            }

            @Override
            public void onPostExecute(Long result) {
                if (callback == null) {
                    return;
                }
                if (result > 0L) {
                    callback.onResult(true, null);
                } else {
                    callback.onResult(false, MyException.addFailed());
                }
            }
        });
    }

    /**
     * Deletes by the note's id and reads the result as a row count: one or more rows reports true,
     * none reports false with updateFailed.
     */
    public void deleteExpense(final Note note, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Integer>() {
            @Override
            public Integer doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).deleteMoney(note.getNoteId());
            }

            @Override
            public void onPostExecute(Integer row) {
                if (callback == null) {
                    return;
                }
                if (row > 0) {
                    callback.onResult(true, null);
                } else {
                    callback.onResult(false, MyException.updateFailed());
                }
            }
        });
    }

    /**
     * Queries the notes that match query and writes them to a PDF covering the query's date range.
     * The callback gets the File on success; when more than 1000 rows match, or the PDF cannot be
     * written, the file is null and a MyException with code 4 is sent along.
     */
    public void exportPdf(final NoteFilter query, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, File>() {
            @Override
            public File doInBackground(Object... obj) {
                final List<Note> rawNotes = NoteDatabase.getInstance(context).queryMoney(query);
                // Export is refused above 1000 rows
                if (rawNotes.size() > 1000) {
                    // A null file here reaches onPostExecute, which reports it as an export error.
                    return null;
                }
                try {
                    // The report's date range comes from the query's date range, which must be set.
                    long startMillis = query.getDateRange().getStartMillis();
                    long endMillis = query.getDateRange().getEndMillis();
                    return PdfHelper.createTransactionReport(rawNotes, startMillis, endMillis);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                // Reached after a FileNotFoundException or DocumentException has been printed, so
                // a failed write is reported the same way as too many rows.
                return null;
            }

            @Override
            public void onPostExecute(File file) {
                if (callback == null) {
                    return;
                }
                if (file == null) {
                    // The message is formatted with the 1000-row limit.
                    String message = context.getString(R.string.error_export_pdf, 1000);
                    callback.onResult(file, new MyException(4, message));
                } else {
                    callback.onResult(file, null);
                }
            }
        });
    }

    /**
     * Runs the query and buildDetailReport both in the background, then passes the MonthSummary to
     * the callback with no error.
     */
    public void loadReport(final NoteFilter query, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, MonthSummary>() {
            @Override
            public MonthSummary doInBackground(Object... obj) {
                List<Note> rawNotes = NoteDatabase.getInstance(context).queryMoney(query);
                return buildDetailReport(rawNotes, query);
            }

            @Override
            public void onPostExecute(MonthSummary summary) {
                if (callback == null) {
                    return;
                }
                callback.onResult(summary, null);
            }
        });
    }

    /**
     * The sort order picks the grouping: 1 is per month of the date range's year, 2 is per
     * timestamp, and any other value is per year.
     */
    public void loadSummary(final NoteFilter query, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, PeriodSummary>() {
            @Override
            public PeriodSummary doInBackground(Object... obj) {
                // Every branch runs the same queryMoneySummaries call; only the builder that
                // shapes the result differs.
                if (query.getSortOrder() == 1) {
                    List<MonthlyStat> stats = NoteDatabase.getInstance(context).queryMoneySummaries(query);
                    // Needs the query's date range to be set, because its year picks the twelve
                    // months to show.
                    return buildMonthlySummary(query.getDateRange().getYear(), stats);
                } else if (query.getSortOrder() == 2) {
                    List<MonthlyStat> stats = NoteDatabase.getInstance(context).queryMoneySummaries(query);
                    return summarizeByMonth(stats);
                } else {
                    List<MonthlyStat> stats = NoteDatabase.getInstance(context).queryMoneySummaries(query);
                    return summarizeByYear(stats);
                }
            }

            @Override
            public void onPostExecute(PeriodSummary summary) {
                if (callback == null) {
                    return;
                }
                callback.onResult(summary, null);
            }
        });
    }

    /**
     * updateMoney's result is read as a row count: above zero reports true, otherwise false with
     * updateFailed.
     */
    public void updateExpense(final Note note, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Integer>() {
            @Override
            public Integer doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).updateMoney(note);
            }

            @Override
            public void onPostExecute(Integer row) {
                if (callback == null) {
                    return;
                }
                if (row > 0) {
                    callback.onResult(true, null);
                } else {
                    callback.onResult(false, MyException.updateFailed());
                }
            }
        });
    }
}
