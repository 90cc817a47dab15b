/*
 * Adds, updates, deletes and queries Entry rows through NoteDatabase's spreadsheet methods, each
 * on a TaskExecutor background task. Writes turn the database's row id or row count into a true or
 * false result, sending a MyException only on false. Queries pass their list on as is. Every
 * callback may be null, in which case the result is dropped.
 */
package com.midadex.mynote.business;

import android.content.Context;

import com.midadex.mynote.MyApplication;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.database.NoteDatabase;
import com.midadex.mynote.exceptions.MyException;
import com.midadex.mynote.model.Entry;
import com.midadex.mynote.model.ItemFilter;
import com.midadex.mynote.threading.TaskExecutor;

import java.util.List;

public class ItemService {
    /**
     * Lazily created by getInstance and shared by every caller.
     */
    private static ItemService instance;
    /**
     * Set once by the first getInstance call; later arguments are ignored and a null first
     * argument falls back to MyApplication.getContext().
     */
    private static Context context;

    public static ItemService getInstance(Context context) {
        if (instance == null) {
            instance = new ItemService();
        }
        if (ItemService.context == null) {
            ItemService.context = context == null ? MyApplication.getContext() : context;
        }
        return instance;
    }

    /**
     * insertSpreadsheet's result is read as a row id: above zero reports true, otherwise false
     * with addFailed.
     */
    public void insertItem(final Entry entry, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Long>() {
            @Override
            public Long doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).insertSpreadsheet(entry);
            }

            @Override
            public void onPostExecute(Long itemId) {
                if (callback == null) {
                    return;
                }
                if (itemId > 0L) {
                    callback.onResult(true, null);
                } else {
                    callback.onResult(false, MyException.addFailed());
                }
            }
        });
    }

    /**
     * Deletes by id and reads the result as a row count: at least one row reports true, none
     * reports false with deleteFailed.
     */
    public void deleteItem(final long itemId, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Integer>() {
            @Override
            public Integer doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).deleteSpreadsheet(itemId);
            }

            @Override
            public void onPostExecute(Integer rows) {
                if (callback == null) {
                    return;
                }
                if (rows > 0) {
                    callback.onResult(true, null);
                } else {
                    callback.onResult(false, MyException.deleteFailed());
                }
            }
        });
    }

    /**
     * Returns querySpreadsheets' list for filter unchanged and never sends an error.
     */
    public void loadItemsByFilter(final ItemFilter filter, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, List<Entry>>() {
            @Override
            public List<Entry> doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).querySpreadsheets(filter);
            }

            @Override
            public void onPostExecute(List<Entry> entryList) {
                if (callback == null) {
                    return;
                }
                callback.onResult(entryList, null);
            }
        });
    }

    /**
     * updateSpreadsheet's result is read as a row count: above zero reports true, otherwise false
     * with updateFailed.
     */
    public void updateItem(final Entry entry, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Integer>() {
            @Override
            public Integer doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).updateSpreadsheet(entry);
            }

            @Override
            public void onPostExecute(Integer result) {
                if (callback == null) {
                    return;
                }
                if (result > 0) {
                    callback.onResult(true, null);
                } else {
                    callback.onResult(false, MyException.updateFailed());
                }
            }
        });
    }
}
