/*
 * Runs Runnables on one of two fixed-size thread pools held by a lazily created singleton: a
 * four-thread general pool and a two-thread priority pool. BackgroundTask computes its result on a
 * pool thread, then posts onPostExecute to the main thread through the static mainHandler. That
 * handler is set only by the constructor, so getInstance must have been called before any
 * BackgroundTask runs.
 */
package com.midadex.mynote.threading;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static final Object lock = new Object();
    private final ThreadPoolExecutor executor;
    private final BlockingQueue<Runnable> executorQueue = new LinkedBlockingQueue<>();

    private final ThreadPoolExecutor priorityExecutor;
    private final BlockingQueue<Runnable> priorityQueue;

    private static TaskExecutor instance;

    static Handler mainHandler;

    private TaskExecutor(Context context) {
        // Core and maximum sizes are both 4 and the queue is unbounded, so extra tasks wait
        // instead of adding threads; idle threads stop after 2 seconds.
        executor = new ThreadPoolExecutor(4, 4, 2, TimeUnit.SECONDS, executorQueue);
        executor.allowCoreThreadTimeOut(true);

        priorityQueue = new LinkedBlockingQueue<>();
        priorityExecutor = new ThreadPoolExecutor(2, 2, 2, TimeUnit.SECONDS, priorityQueue);
        priorityExecutor.allowCoreThreadTimeOut(true);

        Looper mainLooper = context.getMainLooper();
        mainHandler = new Handler(mainLooper);
    }
    public abstract static class BackgroundTask<I, O> implements Runnable{
        private I[] params;
        O result;
        public abstract O doInBackground(I... params);
        public abstract void onPostExecute(O output);

        @Override
        public void run() {
            result = doInBackground(params);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPostExecute(result);
                }
            });
        }
    }

    public static TaskExecutor getInstance(Context context) {
        synchronized (lock){
            if (instance == null) {
                // Only the application context's main looper is used, so no activity is kept.
                instance = new TaskExecutor(context.getApplicationContext());
            }
            return instance;
        }
    }

    public void execute(Runnable runnable) {
        executeWithPriority(runnable, 0);
    }

    public void executeWithPriority(Runnable runnable, int priority) {
        // Only priority 1 uses the priority pool; 0 from execute and any other value go to the
        // general pool.
        if (priority == 1) {
            priorityExecutor.execute(runnable);
        } else {
            executor.execute(runnable);
        }
    }
}
