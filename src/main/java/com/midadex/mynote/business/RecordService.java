/*
 * Stores and loads Reminder rows through NoteDatabase's note methods, each call queued as a
 * TaskExecutor background task whose result goes to a ResultCallback. Writes report success from
 * the row id or row count the database returns. Reads pass a count, a single Reminder or a list
 * straight through with no error. The shared context set on the first getInstance call is what
 * each task uses, and a null callback simply drops the result.
 */
package com.midadex.mynote.business;

import android.content.Context;

import com.midadex.mynote.MyApplication;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.database.NoteDatabase;
import com.midadex.mynote.exceptions.MyException;
import com.midadex.mynote.model.Folder;
import com.midadex.mynote.model.Reminder;
import com.midadex.mynote.threading.TaskExecutor;

import java.util.List;

public class RecordService {
    /**
     * Lazily created by getInstance and shared by every caller.
     */
    private static RecordService instance;
    /**
     * Set once by the first getInstance call; later arguments are ignored and a null first
     * argument falls back to MyApplication.getContext().
     */
    private static Context context;

    public static RecordService getInstance(Context context) {
        if (instance == null) {
            instance = new RecordService();
        }
        if (RecordService.context == null) {
            RecordService.context = context == null ? MyApplication.getContext() : context;
        }
        return instance;
    }

    /**
     * The callback's result is a Long on success but Boolean false on failure, so callers should
     * branch on the error argument before casting the result.
     */
    public void insertRecord(final Reminder reminder, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Long>() {
            @Override
            public Long doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).insertNote(reminder);
            }

            @Override
            public void onPostExecute(Long result) {
                if (callback == null) {
                    return;
                }
                // A row id above zero is success and is passed on (NoteCreateActivity keys the
                // reminder's alarm by it); otherwise addFailed is reported.
                if (result > 0L) {
                    callback.onResult(result, null);
                } else {
                    callback.onResult(false, MyException.addFailed());
                }
            }
        });
    }

    /**
     * Passes on countDueNotifications' count with no error.
     */
    public void loadRecordCount(final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Long>() {
            @Override
            public Long doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).countDueNotifications();
            }

            @Override
            public void onPostExecute(Long result) {
                if (callback == null) {
                    return;
                }
                callback.onResult(result, null);
            }
        });
    }

    /**
     * Deletes by the reminder's id and reads the result as a row count: at least one row reports
     * true, none reports false with updateFailed.
     */
    public void deleteRecord(final Reminder reminder, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Integer>() {
            @Override
            public Integer doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).deleteNote(reminder.getReminderId());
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

    /**
     * Looks up one Reminder by id and hands getNoteById's result to the callback as is.
     */
    public void loadRecord(final long reminderId, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Reminder>() {
            @Override
            public Reminder doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).getNoteById(reminderId);
            }

            @Override
            public void onPostExecute(Reminder reminder) {
                if (callback == null) {
                    return;
                }
                callback.onResult(reminder, null);
            }
        });
    }

    /**
     * Passes queryNotes' list for the given folder straight to the callback.
     */
    public void loadRecordsByFilter(final Folder folder, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, List<Reminder>>() {
            @Override
            public List<Reminder> doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).queryNotes(folder);
            }

            @Override
            public void onPostExecute(List<Reminder> results) {
                if (callback == null) {
                    return;
                }
                callback.onResult(results, null);
            }
        });
    }

    /**
     * Hands getUpcomingNotifications' list to the callback with no error.
     */
    public void loadUpcomingRecords(final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, List<Reminder>>() {
            @Override
            public List<Reminder> doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).getUpcomingNotifications();
            }

            @Override
            public void onPostExecute(List<Reminder> reminders) {
                if (callback == null) {
                    return;
                }
                callback.onResult(reminders, null);
            }
        });
    }

    /**
     * Fetches its list from takeDueNotifications, a different query from the upcoming one above.
     */
    public void loadRecentRecords(final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, List<Reminder>>() {
            @Override
            public List<Reminder> doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).takeDueNotifications();
            }

            @Override
            public void onPostExecute(List<Reminder> results) {
                if (callback == null) {
                    return;
                }
                callback.onResult(results, null);
            }
        });
    }

    /**
     * updateNote's result is read as a row count: above zero reports true, otherwise false with
     * updateFailed.
     */
    public void updateRecord(final Reminder reminder, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Integer>() {
            @Override
            public Integer doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).updateNote(reminder);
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
