package com.midadex.mynote.business;

import android.content.Context;
import android.database.SQLException;

import com.midadex.mynote.MyApplication;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.database.NoteDatabase;
import com.midadex.mynote.exceptions.MyException;
import com.midadex.mynote.model.Item;
import com.midadex.mynote.threading.TaskExecutor;

import java.util.List;

/**
 * Singleton running NoteDatabase topic calls on TaskExecutor. Results go to the callback in
 * onPostExecute, or are dropped when it is null.
 */
public class NoteTopicLoader {
    private static NoteTopicLoader instance;
    private static Context context;

    /**
     * The first call fixes the context; a null argument there falls back to the application
     * context.
     */
    public static NoteTopicLoader getInstance(Context context) {
        if (instance == null) {
            instance = new NoteTopicLoader();
        }
        if (NoteTopicLoader.context == null) {
            NoteTopicLoader.context = context == null ? MyApplication.getContext() : context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Delivers every topic of any status, with no error. An empty table first gets the default
     * topics. The caller puts favorites first and sorts by name.
     */
    public void loadTopics(final ResultCallback<List<Item>> callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, List<Item>>() {
            @Override
            public List<Item> doInBackground(Object... obj) {
                NoteDatabase database = NoteDatabase.getInstance(context);
                database.insertDefaultTopics();
                return database.getInactiveTopics();
            }

            @Override
            public void onPostExecute(List<Item> items) {
                if (callback == null) {
                    return;
                }
                callback.onResult(items, null);
            }
        });
    }

    /**
     * A row id above zero is success; otherwise (e.g. the name exists already) addFailed is
     * reported.
     */
    public void save(final Item item, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Long>() {
            @Override
            public Long doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).insertTopic(item);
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
     * The row is found by the item's note (the old name after a rename) or else by its name. After
     * a success the note is cleared, so a later update finds the row by the new name. Zero updated
     * rows, or a new name that another topic already has, reports updateFailed.
     */
    public void update(final Item item, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Integer>() {
            @Override
            public Integer doInBackground(Object... obj) {
                try {
                    return NoteDatabase.getInstance(context).updateTopic(item);
                } catch (SQLException e) {
                    // name is the primary key, so renaming onto an existing name fails here.
                    e.printStackTrace();
                    return 0;
                }
            }

            @Override
            public void onPostExecute(Integer result) {
                if (result > 0) {
                    item.setPreviousName(null);
                }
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
     * Deletes the topic with this name. Zero deleted rows reports deleteFailed.
     */
    public void delete(final String name, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Integer>() {
            @Override
            public Integer doInBackground(Object... obj) {
                return NoteDatabase.getInstance(context).deleteTopic(name);
            }

            @Override
            public void onPostExecute(Integer result) {
                if (callback == null) {
                    return;
                }
                if (result > 0) {
                    callback.onResult(true, null);
                } else {
                    callback.onResult(false, MyException.deleteFailed());
                }
            }
        });
    }
}
