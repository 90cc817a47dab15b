/*
 * Stores the app's money records, reminder notes, topics and spreadsheets in one SQLite file,
 * behind a single open helper. Each public method first calls ensureDatabaseOpen, which fills the
 * shared static connection, and then runs one insert, update, delete or query against it. The
 * query methods build a WHERE clause from the filter fields that are not -1 and collect bind
 * arguments in the same order as their placeholders. They then add ORDER BY and an optional
 * LIMIT/OFFSET and turn each cursor row into a model object. Most query errors are printed and end
 * in an empty or partial list rather than an exception.
 */
package com.midadex.mynote.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.midadex.mynote.R;
import com.midadex.mynote.model.Folder;
import com.midadex.mynote.model.Item;
import com.midadex.mynote.model.ItemFilter;
import com.midadex.mynote.model.Entry;
import com.midadex.mynote.model.MonthlyStat;
import com.midadex.mynote.model.Note;
import com.midadex.mynote.model.NoteFilter;
import com.midadex.mynote.model.Reminder;

import java.util.ArrayList;
import java.util.List;

public class NoteDatabase extends SQLiteOpenHelper {
    /**
     * Monitor for ensureDatabaseOpen, so that two threads do not both see a closed connection and
     * open it at the same time.
     */
    private static final Object lock = new Object();
    private static NoteDatabase instance;
    /**
     * Static, so every NoteDatabase object reads and writes through the same connection, whichever
     * helper opened it.
     */
    private static SQLiteDatabase database;
    /**
     * Set only by the first getInstance call; insertDefaultTopics reads it to load string
     * resources.
     */
    private static Context context;

    public NoteDatabase(Context context) {
        // Version 1 is passed to the helper, so onUpgrade runs only if an existing file has a
        // lower version.
        super(context, "Tinote.db", null, 1);
    }

    /**
     * Lazily creates the shared helper on the first call; later calls return it and ignore their
     * context argument.
     */
    public static NoteDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new NoteDatabase(context);
            NoteDatabase.context = context;
        }
        return instance;
    }

    /**
     * Every statement uses IF NOT EXISTS, so running it on a file that already has the tables adds
     * only the missing ones and leaves existing columns and rows as they are.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        try {
            // The day, month and year columns are stored alongside timestamp; queryMoneySummaries
            // groups on month and year directly.
            database.execSQL("CREATE TABLE IF NOT EXISTS money(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,amount REAL,content TEXT,status INTEGER,timestamp INTEGER,type INTEGER,address TEXT,longitude REAL,latitude REAL,topics TEXT,day INTEGER,month INTEGER,year INTEGER,favorite INTEGER,reserve INTEGER)");
            database.execSQL("CREATE TABLE IF NOT EXISTS note(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,content TEXT,status INTEGER,timestamp INTEGER,notify_timestamp INTEGER,notify_status INTEGER,notify_read INTEGER,remind_value INTEGER,remind_unit INTEGER,address TEXT,longitude REAL,latitude REAL,topics TEXT,tag INTEGER,reserve INTEGER)");
            // The topic name is the primary key, so topic rows are matched, replaced and deleted
            // by name rather than by a numeric id.
            database.execSQL("CREATE TABLE IF NOT EXISTS topic(name TEXT PRIMARY KEY NOT NULL,timestamp INTEGER,status INTEGER)");
            database.execSQL("CREATE TABLE IF NOT EXISTS spreadsheet(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,comment TEXT,content TEXT,unit TEXT,timestamp INTEGER,favorite INTEGER,reserve INTEGER)");
        } catch (Exception e) {
            // A failed statement is only printed, so the helper still treats the file as created.
            e.printStackTrace();
        }
    }


    /**
     * Reuses onCreate, which can only add missing tables and never alters or drops existing ones.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        onCreate(database);
    }

    /**
     * Bảng Topic
     */
    public List<Item> getActiveTopics() {
        // Status 1 with page -1 gives all topics with status 1, unpaged and unfiltered by name.
        return queryTopics("", (short) 1, -1, -1);
    }

    /**
     * A plain insert, so a name that already exists breaks the primary key; SQLiteDatabase.insert
     * then returns -1 instead of throwing.
     */
    public long insertTopic(Item item) {
        ensureDatabaseOpen();
        return database.insert("topic", null, item.toContentValues());
    }

    /**
     * Returns true at once for an empty list without opening the database, and otherwise true only
     * if every row was written in the single transaction.
     */
    public Boolean insertTopics(List<Item> items) {
        if (items.size() == 0) {
            return true;
        }
        ensureDatabaseOpen();
        boolean result = false;
        try {
            database.beginTransaction();
            for (int i = 0; i < items.size(); ++i) {
                Item item = items.get(i);
                // A row whose name already exists is replaced in full, so repeated calls with the
                // same names do not fail.
                database.insertWithOnConflict("topic", null, item.toContentValues(),
                    SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ends the transaction on failure too; without setTransactionSuccessful it rolls back.
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }
        return result;
    }

    /**
     * Returns the number of deleted rows, 0 when no topic has that name; a null name binds the
     * text "null".
     */
    public int deleteTopic(String topicName) {
        ensureDatabaseOpen();
        return database.delete("topic", "name = ?", new String[] { String.valueOf(topicName) });
    }

    public List<Item> getInactiveTopics() {
        // Status -1 means queryTopics adds no status condition, so this returns every topic row,
        // unpaged.
        return queryTopics("", (short) -1, -1, -1);
    }

    /**
     * The row is matched by getPreviousName() when it is non-null, otherwise by getName().
     */
    public int updateTopic(Item topic) {
        ensureDatabaseOpen();

        String topicName = null;
        if (topic.getPreviousName() != null) {
            topicName = topic.getPreviousName();
        } else {
            topicName = topic.getName();
        }
        return database.update("topic", topic.toContentValues(), "name = ?",
            new String[] { String.valueOf(topicName) });
    }

    /**
     * The filter must be non-null, because isEmpty is called on it; an empty filter and status -1
     * leave out their conditions. Page is zero-based, so page 0 starts at the first row.
     */
    public List<Item> queryTopics(String filter, short status, int page, int pageSize) {
        String sql = "SELECT * FROM topic";
        List<String> whereList = new ArrayList<>();
        List<String> args = new ArrayList<>();
        if (!filter.isEmpty()) {

            // Wrapping the filter in % makes a substring match, so "of" finds "Coffee" under
            // SQLite's case-insensitive LIKE for ASCII letters.
            String likeCondition = "%" + filter + "%";

            whereList.add("name LIKE ?");
            args.add(likeCondition);
        }

        if (status != -1) {
            args.add(String.valueOf(status));
            whereList.add("status=?");
        }

        if (whereList.size() > 0) {
            sql = sql + " WHERE " + TextUtils.join(" and ", whereList);
        }

        // LIMIT and OFFSET arguments go last because their placeholders follow the WHERE ones and
        // binding is positional, e.g. page 2, pageSize 20 gives LIMIT 20 OFFSET 40.
        if (page != -1 && pageSize != -1) {
            sql += " LIMIT ?  OFFSET ? ";
            args.add(String.valueOf(pageSize));
            args.add(String.valueOf(page * pageSize));
        }
        ensureDatabaseOpen();
        Cursor cursor = null;
        List<Item> items = new ArrayList<>();
        try {
            // An exception here is printed and the rows read so far are returned.
            cursor = database.rawQuery(sql, args.toArray(new String[0]));

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    items.add(new Item(cursor));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Returns an empty list without querying when no names are given.
     */
    public List<Item> getTopicsByNames(List<String> topicNames) {
        List<Item> items = new ArrayList<>();
        if (topicNames.size() > 0) {
            // Builds one placeholder per name, e.g. three names give "?,?,?", with topicValues
            // filled in the same order.
            String topicParams = "?";
            String[] topicValues = new String[topicNames.size()];
            topicValues[0] = String.valueOf(topicNames.get(0));
            for (int i = 1; i < topicNames.size(); i++) {
                topicParams += ",?";
                topicValues[i] = String.valueOf(topicNames.get(i));
            }
            String sql = "SELECT * FROM topic WHERE name in (" + topicParams + ")";
            ensureDatabaseOpen();
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(sql, topicValues);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        items.add(new Item(cursor));
                    } while (cursor.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return items;
    }

    /**
     * Seeds five topics only when the table is empty, so existing and user-added topics are never
     * touched.
     */
    public void insertDefaultTopics() {
        long count = countTopics();
        if (count == 0) {
            List<Item> items = new ArrayList<>();
            // Needs the static context, which is set only through getInstance.
            items.add(new Item(context.getString(R.string.salary)));
            items.add(new Item(context.getString(R.string.beer)));
            items.add(new Item(context.getString(R.string.food)));
            items.add(new Item(context.getString(R.string.coffee)));
            items.add(new Item(context.getString(R.string.shopping)));
            insertTopics(items);
        }
    }

    public long countTopics() {
        String countQuery = "SELECT  COUNT(*) FROM topic";
        ensureDatabaseOpen();
        long count = 0;
        try {
            // Returns the first column of the first row; an error leaves count at 0.
            count = DatabaseUtils.longForQuery(database, countQuery, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Bảng money
     */
    public long insertMoney(Note note) {
        // Returns the new row id, or -1 if the insert fails.
        ensureDatabaseOpen();
        return database.insert("money", null, note.toContentValues());
    }

    public int updateMoney(Note note) {
        ensureDatabaseOpen();
        // Matches on the note's id, so a note with an id that is not in the table updates 0 rows.
        return database.update("money", note.toContentValues(), "id = ?",
            new String[] { String.valueOf(note.getNoteId()) });
    }

    public int deleteMoney(long id) {
        ensureDatabaseOpen();
        return database.delete("money", "id = ?", new String[] { String.valueOf(id) });
    }

    /**
     * Returns one row per year, month and type with the summed amount, or per year and type when
     * getSortOrder() is 3. getSortOrder() selects the date condition here, not an order.
     */
    public List<MonthlyStat> queryMoneySummaries(NoteFilter filter) {
        String sql = "SELECT type, month, year, sum(amount) as amount FROM money";
        List<String> whereList = new ArrayList<>();
        List<String> args = new ArrayList<>();
        // Sort order 1 limits the sum to one calendar year from the date range.
        if (filter.getSortOrder() == 1) {
            args.add(String.valueOf(filter.getDateRange().getYear()));
            whereList.add("year=?");
        }

        // Sort order 2 uses the millisecond bounds instead, each skipped when -1.
        if (filter.getSortOrder() == 2) {
            if (filter.getDateRange().getStartMillis() != -1) {
                args.add(String.valueOf(filter.getDateRange().getStartMillis()));
                whereList.add("timestamp>=?");
            }

            if (filter.getDateRange().getEndMillis() != -1) {
                args.add(String.valueOf(filter.getDateRange().getEndMillis()));
                whereList.add("timestamp<=?");
            }
        }

        // Status and type are each skipped when -1.
        if (filter.getStatus() != -1) {
            args.add(String.valueOf(filter.getStatus()));
            whereList.add("status=?");
        }

        if (filter.getType() != -1) {
            args.add(String.valueOf(filter.getType()));
            whereList.add("type=?");
        }

        if (filter.getItems().size() > 0) {
            List<String> topicWheres = new ArrayList<>();
            for (Item topic : filter.getItems()) {
                // Each selected topic becomes a substring match on the topics column, and the
                // matches are ORed so a row with any of the topics counts; e.g. two topics give
                // "(topics LIKE ? or topics LIKE ?)".
                String value = "%" + Item.wrapWithMarkers(topic.getName()) + "%";
                topicWheres.add("topics LIKE ?");
                args.add(value);
            }
            whereList.add("(" + TextUtils.join(" or ", topicWheres) + ")");
        }

        if (whereList.size() > 0) {
            // Replaces the base query, because the WHERE clause must come before the GROUP BY
            // added below.
            sql = "SELECT type, month, year, sum(amount) as amount FROM money WHERE "
                + TextUtils.join(" AND ", whereList);
        }

        String groupBy = " GROUP BY year, month,type";

        // Sort order 3 drops month from the grouping, giving yearly totals per type.
        if (filter.getSortOrder() == 3) {
            groupBy = " GROUP BY year,type";
        }
        sql += groupBy;

        ensureDatabaseOpen();
        Cursor cursor = null;
        List<MonthlyStat> items = new ArrayList<>();
        try {
            // Each grouped row becomes one MonthlyStat built from the type, month, year and amount
            // columns.
            cursor = database.rawQuery(sql, args.toArray(new String[0]));

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    items.add(new MonthlyStat(cursor));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * The title search runs in two passes: first a prefix match, then a substring match whose new
     * rows are appended. Prefix hits therefore come first in the returned list.
     */
    public List<Note> queryMoney(NoteFilter filter) {

        // The start and end times are used only for the debug log at the end.
        long start = System.currentTimeMillis();
        String sql = "SELECT * FROM money";
        List<String> whereList = new ArrayList<>();
        List<String> args = new ArrayList<>();

        if (filter.getTitle() != null && !filter.getTitle().isEmpty()) {
            // First pass: "ab" becomes "ab%", matching a name or content starting with "ab".
            String likeCondition = filter.getTitle() + "%";
            whereList.add("(name LIKE ? OR content LIKE ?)");
            args.add(likeCondition);
            args.add(likeCondition);
        }

        if (filter.getStatus() != -1) {
            args.add(String.valueOf(filter.getStatus()));
            whereList.add("status=?");
        }

        if (filter.getType() != -1) {
            args.add(String.valueOf(filter.getType()));
            whereList.add("type=?");
        }

        // Favorite -1 skips the favorite filter.
        if (filter.getFavorite() != -1) {
            args.add(String.valueOf(filter.getFavorite()));
            whereList.add("favorite=?");
        }

        if (filter.getDateRange().getStartMillis() != -1) {
            args.add(String.valueOf(filter.getDateRange().getStartMillis()));
            whereList.add("timestamp>=?");
        }

        if (filter.getDateRange().getEndMillis() != -1) {
            args.add(String.valueOf(filter.getDateRange().getEndMillis()));
            whereList.add("timestamp<=?");
        }

        if (filter.getItems().size() > 0) {
            List<String> topicWheres = new ArrayList<>();
            for (Item topic : filter.getItems()) {
                String value = "%" + Item.wrapWithMarkers(topic.getName()) + "%";
                topicWheres.add("topics LIKE ?");
                args.add(value);
            }
            whereList.add("(" + TextUtils.join(" or ", topicWheres) + ")");
        }

        String orderBy;
        if (whereList.size() > 0) {
            sql = "SELECT * FROM money WHERE " + TextUtils.join(" and ", whereList);
        }

        // Priority 0 sorts oldest first; any other value sorts newest first.
        if (filter.getPriority() == 0) {
            orderBy = " ORDER BY timestamp ASC ";
        } else {
            orderBy = " ORDER BY timestamp DESC ";
        }

        sql += orderBy;

        // getFolderId() is bound as the LIMIT and getParentId() times it as the OFFSET, e.g. 20
        // and 3 give LIMIT 20 OFFSET 60.
        if (filter.getFolderId() != -1 && filter.getParentId() != -1) {
            sql += " LIMIT ?  OFFSET ? ";

            // Limit
            args.add(String.valueOf(filter.getFolderId()));
            args.add(String.valueOf(filter.getParentId() * filter.getFolderId()));

        } else {
            // Without both values the query still gets a LIMIT of 10000 rows from offset 0.
            sql += " LIMIT ?  OFFSET ? ";
            args.add(String.valueOf(10000));
            args.add(String.valueOf(0));
        }

        ensureDatabaseOpen();
        Cursor cursor = null;
        List<Note> items = new ArrayList<>();

        try {
            cursor = database.rawQuery(sql, args.toArray(new String[0]));

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    items.add(new Note(cursor));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The title condition was added first, so its two arguments are at index 0 and 1. They are
        // swapped for "%title%", which turns the same SQL into a substring search, e.g. "ab" also
        // finds "cab". Each pass applies its own LIMIT, so the merged list can hold up to twice
        // the page size.
        if (filter.getTitle() != null && !filter.getTitle().isEmpty()) {
            // Tìm theo nội dung
            args.remove(0);
            args.remove(0);
            String likeCondition = "%" + filter.getTitle() + "%";
            args.add(0, likeCondition);
            args.add(0, likeCondition);
            try {
                cursor = database.rawQuery(sql, args.toArray(new String[0]));
                Note note;
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        note = new Note(cursor);
                        // List.contains uses Note.equals, so rows already found by the prefix pass
                        // are skipped instead of added twice.
                        if (!items.contains(note)) {
                            items.add(note);
                        }
                    } while (cursor.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        long end = System.currentTimeMillis();
        // Logs the time the query took, in milliseconds, under the "MoneyBusiness" tag.
        Log.d("MoneyBusiness", "End getMoney:" + (end - start));
        return items;
    }

    /**
     * Bảng Notification
     */
    public long countDueNotifications() {
        // Counts enabled reminders on active notes that are not yet read and whose time is already
        // past. The current time is built into the SQL text, not bound as an argument.
        String sql = "SELECT  COUNT(*) FROM note WHERE status=1 and notify_status=1 and notify_read=0 and notify_timestamp<"
            + System.currentTimeMillis();
        ensureDatabaseOpen();
        long count = 0;
        try {
            count = DatabaseUtils.longForQuery(database, sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    public List<Reminder> getUpcomingNotifications() {
        // Lists enabled reminders on active notes whose time is now or later, whether read or not,
        // so it never overlaps the due set.
        String sql = "SELECT * FROM note WHERE status=1 and notify_status=1 and notify_timestamp>="
            + System.currentTimeMillis();
        ensureDatabaseOpen();
        Cursor cursor = null;
        List<Reminder> items = new ArrayList<>();
        try {
            cursor = database.rawQuery(sql, new String[0], null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    items.add(new Reminder(cursor));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Returns the due, unread reminders and then marks them read, so a second call right after
     * returns only reminders that became due in between.
     */
    public List<Reminder> takeDueNotifications() {
        // One time for the select and the update, so a reminder due in between is left for later.
        long now = System.currentTimeMillis();
        String sql =
            "SELECT * FROM note WHERE status=1 and notify_status=1 and notify_read=0 and notify_timestamp<"
                + now;
        ensureDatabaseOpen();
        Cursor cursor = null;
        List<Reminder> items = new ArrayList<>();
        try {
            cursor = database.rawQuery(sql, new String[0], null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    items.add(new Reminder(cursor));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Uses the same conditions and time as the select above, so it marks read exactly the rows
        // that were returned, unless another writer changed them in between.
        sql = "UPDATE note SET notify_read=1 WHERE status=1 and notify_status=1 and notify_read=0 and notify_timestamp<"
            + now;
        database.execSQL(sql);
        return items;
    }

    /**
     * Bảng note
     */
    public long insertNote(Reminder item) {
        // Returns the new row id, or -1 if the insert fails.
        ensureDatabaseOpen();
        return database.insert("note", null, item.toContentValues());
    }

    public int updateNote(Reminder item) {
        ensureDatabaseOpen();
        // Matches on getReminderId(); returns the number of rows changed.
        return database.update("note", item.toContentValues(), "id = ?",
            new String[] { String.valueOf(item.getReminderId()) });
    }

    public int deleteNote(long id) {
        ensureDatabaseOpen();
        return database.delete("note", "id = ?", new String[] { String.valueOf(id) });
    }

    /**
     * Returns null when no row has this id; only the first row is read.
     */
    public Reminder getNoteById(long id) {
        ensureDatabaseOpen();
        Cursor cursor =
            database.rawQuery("SELECT * FROM note WHERE id = ?", new String[] { String.valueOf(id) },
                null);
        Reminder note = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                note = new Reminder(cursor);
            }
            cursor.close();
        }
        return note;
    }

    /**
     * Builds the note query from the Folder's fields and, like queryMoney, does a prefix pass and
     * then a substring pass for the title, adding rows only if they were not found already.
     */
    public List<Reminder> queryNotes(Folder filter) {
        String sql = "SELECT * FROM note";
        List<String> whereList = new ArrayList<>();
        List<String> args = new ArrayList<>();

        if (filter.getTitle() != null && !filter.getTitle().isEmpty()) {
            String likeCondition = filter.getTitle() + "%";
            whereList.add("(name LIKE ? OR content LIKE ?)");
            args.add(likeCondition);
            args.add(likeCondition);
        }

        // getKind() filters on the note's status column, and -1 skips it.
        if (filter.getKind() != -1) {
            args.add(String.valueOf(filter.getKind()));
            whereList.add("status=?");
        }

        // Mode 0 adds no tag condition, -1 keeps any note with a tag above 0, and any other value
        // needs that exact tag; e.g. mode 2 gives "tag=?" bound to "2".
        if (filter.getMode() != 0) {
            if (filter.getMode() == -1) {
                args.add(String.valueOf(0));
                whereList.add("tag>?");
            } else {
                args.add(String.valueOf(filter.getMode()));
                whereList.add("tag=?");
            }
        }

        if (filter.getDateRange().getStartMillis() != -1) {
            args.add(String.valueOf(filter.getDateRange().getStartMillis()));
            whereList.add("timestamp>=?");
        }

        if (filter.getDateRange().getEndMillis() != -1) {
            args.add(String.valueOf(filter.getDateRange().getEndMillis()));
            whereList.add("timestamp<=?");
        }

        if (filter.getItems().size() > 0) {
            List<String> topicWheres = new ArrayList<>();
            for (Item topic : filter.getItems()) {
                String value = "%" + Item.wrapWithMarkers(topic.getName()) + "%";
                topicWheres.add("topics LIKE ?");
                args.add(value);
            }
            whereList.add("(" + TextUtils.join(" or ", topicWheres) + ")");
        }

        if (whereList.size() > 0) {
            sql = "SELECT * FROM note WHERE " + TextUtils.join(" and ", whereList);
        }
        String orderBy;
        // Version 0 sorts oldest first; any other value sorts newest first.
        if (filter.getVersion() == 0) {
            orderBy = " ORDER BY timestamp ASC ";
        } else {
            orderBy = " ORDER BY timestamp DESC ";
        }
        sql += orderBy;

        // Position is a zero-based page number, e.g. limit 10 and position 2 give OFFSET 20.
        if (filter.getLimit() != -1 && filter.getPosition() != -1) {
            sql += " LIMIT ?  OFFSET ? ";
            args.add(String.valueOf(filter.getLimit()));
            args.add(String.valueOf(filter.getPosition() * filter.getLimit()));
        }
        ensureDatabaseOpen();
        Cursor cursor = null;
        List<Reminder> items = new ArrayList<>();

        try {
            cursor = database.rawQuery(sql, args.toArray(new String[0]));

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    items.add(new Reminder(cursor));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Swaps the two prefix arguments at index 0 and 1 for substring ones and reruns the same
        // SQL; only new rows are appended.
        if (filter.getTitle() != null && !filter.getTitle().isEmpty()) {
            // Tìm theo nội dung
            args.remove(0);
            args.remove(0);
            String likeCondition = "%" + filter.getTitle() + "%";
            args.add(0, likeCondition);
            args.add(0, likeCondition);
            try {
                cursor = database.rawQuery(sql, args.toArray(new String[0]));
                Reminder note;
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        note = new Reminder(cursor);
                        if (!items.contains(note)) {
                            items.add(note);
                        }
                    } while (cursor.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return items;
    }

    /**
     * Matches the spreadsheet row by getId() and returns the number of rows changed.
     */
    public int updateSpreadsheet(Entry spreadsheet) {
        ensureDatabaseOpen();
        return database.update("spreadsheet", spreadsheet.toContentValues(), "id = ?",
                new String[] { String.valueOf(spreadsheet.getId()) });
    }

    /**
     * Bảng spreadsheet
     */
    public long insertSpreadsheet(Entry spreadsheet) {
        // Returns the new row id, or -1 if the insert fails.
        ensureDatabaseOpen();
        return database.insert("spreadsheet", null, spreadsheet.toContentValues());
    }

    /**
     * Returns the number of deleted rows, 0 when the id is not present.
     */
    public int deleteSpreadsheet(long id) {
        ensureDatabaseOpen();
        return database.delete("spreadsheet", "id = ?", new String[] { String.valueOf(id) });
    }

    /**
     * getName() must be non-null; an empty name and favorite -1 each leave out their condition.
     */
    public List<Entry> querySpreadsheets(ItemFilter filter) {
        String sql = "SELECT * FROM spreadsheet";
        List<String> whereList = new ArrayList<>();
        List<String> args = new ArrayList<>();

        // Substring match on the name only, unlike the note queries, which also search content.
        if (!filter.getName().isEmpty()) {
            String likeCondition = "%" + filter.getName() + "%";
            whereList.add("name LIKE ?");
            args.add(likeCondition);
        }

        if (filter.getFavorite() != -1) {
            args.add(String.valueOf(filter.getFavorite()));
            whereList.add("favorite=?");
        }

        String orderBy;
        if (whereList.size() > 0) {
            sql = "SELECT * FROM spreadsheet WHERE " + TextUtils.join(" and ", whereList);
        }

        // Sort order 0 sorts oldest first; any other value sorts newest first.
        if (filter.getSortOrder() == 0) {
            orderBy = " ORDER BY timestamp ASC ";
        } else {
            orderBy = " ORDER BY timestamp DESC ";
        }

        sql += orderBy;

        // Page is zero-based, e.g. page 1 with page size 50 gives OFFSET 50.
        if (filter.getPage() != -1 && filter.getPageSize() != -1) {
            sql += " LIMIT ?  OFFSET ? ";
            args.add(String.valueOf(filter.getPageSize()));
            args.add(String.valueOf(filter.getPage() * filter.getPageSize()));
        }

        ensureDatabaseOpen();
        Cursor cursor = null;
        List<Entry> items = new ArrayList<>();
        try {
            cursor = database.rawQuery(sql, args.toArray(new String[0]));

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    items.add(new Entry(cursor));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Called at the start of every operation. Exceptions from opening are printed and swallowed,
     * so the connection field can still be null or closed afterwards.
     */
    public void ensureDatabaseOpen() {
        try {
            synchronized (lock) {
                // Reopens after a close, and the first open runs onCreate or onUpgrade through the
                // helper.
                if (database == null || !database.isOpen()) {
                    database = this.getWritableDatabase();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
