/*
 * Runs database backup and restore, file deletion and a bitmap download on TaskExecutor, and hands
 * each result to a ResultCallback with a null error. The success flags come straight from
 * FileUtils, and the bitmap is null when the download or decoding fails. The shared context, set
 * on the first getInstance call, is what each task uses to reach TaskExecutor and, for a Uri
 * restore, to read the source.
 */
package com.midadex.mynote.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.midadex.mynote.MyApplication;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.threading.TaskExecutor;
import com.midadex.mynote.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class FileService {
    /**
     * Lazily created by getInstance and shared by every caller.
     */
    private static FileService instance;
    /**
     * Set once by the first getInstance call and used by every task.
     */
    private static Context context;

    /**
     * The first call fixes the shared context and later calls ignore their argument. A null
     * context on that first call falls back to MyApplication.getContext().
     */
    public static FileService getInstance(Context context) {
        if (instance == null) {
            instance = new FileService();
        }
        if (FileService.context == null) {
            FileService.context = context == null ? MyApplication.getContext() : context;
        }
        return instance;
    }

    /**
     * Passes FileUtils.backupDatabase's Boolean to the callback unchanged; no error object is ever
     * sent.
     */
    public void backupDatabase(final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Boolean>() {
            @Override
            public Boolean doInBackground(Object... obj) {
                return FileUtils.backupDatabase();
            }

            @Override
            public void onPostExecute(Boolean result) {
                if (callback == null) {
                    return;
                }
                callback.onResult(result, null);
            }
        });
    }

    /**
     * Deletes the file at path in the background and passes FileUtils' Boolean on as the result.
     */
    public void deleteFile(final String path, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Boolean>() {
            @Override
            public Boolean doInBackground(Object... obj) {
                return FileUtils.deleteFile(path);
            }

            @Override
            public void onPostExecute(Boolean result) {
                if (callback == null) {
                    return;
                }
                callback.onResult(result, null);
            }
        });
    }

    /**
     * Opens a connection to urlString and decodes the response body with BitmapFactory. A
     * malformed URL or an IO failure is printed and yields null, and decodeStream also returns
     * null for data it cannot decode, so the callback gets null for every failure.
     */
    public void loadBitmap(final String urlString, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Bitmap>() {
            @Override
            public Bitmap doInBackground(Object... obj) {
                Bitmap bitmap = null;
                try {
                    URL url = new URL(urlString);
                    try {
                        // try-with-resources closes the input stream whether or not decoding
                        // succeeds.
                        try (InputStream in = url.openConnection().getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                if (callback == null) {
                    return;
                }
                callback.onResult(bitmap, null);
            }
        });
    }

    /**
     * Restores from a content Uri; the context is passed along so FileUtils can open it.
     */
    public void restoreDatabase(final Uri uri, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Boolean>() {
            @Override
            public Boolean doInBackground(Object... obj) {
                return FileUtils.restoreDatabase(context, uri);
            }

            @Override
            public void onPostExecute(Boolean result) {
                if (callback == null) {
                    return;
                }
                callback.onResult(result, null);
            }
        });
    }

    /**
     * Restores from a file system path, needing no context; FileUtils' Boolean goes to the
     * callback.
     */
    public void restoreDatabaseFrom(final String path, final ResultCallback callback) {
        TaskExecutor.getInstance(context).execute(new TaskExecutor.BackgroundTask<Object, Boolean>() {
            @Override
            public Boolean doInBackground(Object... obj) {
                return FileUtils.restoreDatabaseFrom(path);
            }

            @Override
            public void onPostExecute(Boolean result) {
                if (callback == null) {
                    return;
                }
                callback.onResult(result, null);
            }
        });
    }


}
