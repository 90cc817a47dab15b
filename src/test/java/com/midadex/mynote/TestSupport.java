package com.midadex.mynote;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.midadex.mynote.business.ExpenseService;
import com.midadex.mynote.business.FileService;
import com.midadex.mynote.business.ItemService;
import com.midadex.mynote.business.NoteTopicLoader;
import com.midadex.mynote.business.RecordService;
import com.midadex.mynote.business.SlackNotifier;
import com.midadex.mynote.database.NoteDatabase;
import com.midadex.mynote.model.Currency;
import com.midadex.mynote.settings.PreferenceStore;
import com.midadex.mynote.threading.TaskExecutor;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Shared by the tests: a fresh app state for each test, and waiting for background work. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Robolectric makes a new Application for each test but keeps the app's static singletons:
     * drop them so that each test starts with its own database, settings, services and event bus.
     */
    public static void reset() {
        for (Class<?> type : new Class<?>[]{NoteDatabase.class, ExpenseService.class, RecordService.class,
                ItemService.class, NoteTopicLoader.class, FileService.class, SlackNotifier.class,
                PreferenceStore.class, TaskExecutor.class, Currency.class, EventBus.class}) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    try {
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        // ButterKnife turns clicks off until the main looper runs; a test that ended before that
        // must not leave the next one's clicks dropped.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            // FileProvider keeps each authority's roots, and each test has other app folders.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        countTasks();
    }

    /**
     * Makes TaskExecutor with pools that count each task from execute to the end of its run: a pool's
     * active count and queue both miss a task that a worker has taken but not yet started.
     */
    private static void countTasks() {
        TaskExecutor executor = TaskExecutor.getInstance(RuntimeEnvironment.getApplication());
        try {
            for (String name : new String[]{"executor", "priorityExecutor"}) {
                Field poolField = TaskExecutor.class.getDeclaredField(name);
                poolField.setAccessible(true);
                int size = ((ThreadPoolExecutor) poolField.get(executor)).getCorePoolSize();
                poolField.set(executor, new CountingPool(size));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper and waits for TaskExecutor's pools until neither has work left. */
    public static void idle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!waitForPools() && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }

    /** Waits while a pool is busy; true when there was anything to wait for. */
    private static boolean waitForPools() {
        boolean waited = false;
        try {
            Field instanceField = TaskExecutor.class.getDeclaredField("instance");
            instanceField.setAccessible(true);
            Object executor = instanceField.get(null);
            if (executor == null) {
                return false;
            }
            for (String name : new String[]{"executor", "priorityExecutor"}) {
                Field poolField = TaskExecutor.class.getDeclaredField(name);
                poolField.setAccessible(true);
                ThreadPoolExecutor pool = (ThreadPoolExecutor) poolField.get(executor);
                long deadline = System.currentTimeMillis() + 20000;
                while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                        || pool instanceof CountingPool && ((CountingPool) pool).pending.get() > 0)
                        && System.currentTimeMillis() < deadline) {
                    waited = true;
                    Thread.sleep(10);
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        return waited;
    }

    private static final class CountingPool extends ThreadPoolExecutor {
        private final AtomicInteger pending = new AtomicInteger();

        CountingPool(int size) {
            super(size, size, 2, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            allowCoreThreadTimeOut(true);
        }

        @Override
        public void execute(Runnable command) {
            pending.incrementAndGet();
            super.execute(command);
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            pending.decrementAndGet();
        }
    }
}
