/*
 * Lazily created singleton that sends work either to one background thread or to the main looper.
 * newSingleThreadExecutor runs pool tasks one at a time, in submission order, so a long task
 * delays the ones queued after it. Main-thread work is posted through a Handler on the main
 * looper, either at once or after the given delay in milliseconds.
 */
package melriria.com.traccar.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background thread pool or on the main thread.
 */
public class ExecutorUtils {

    private static ExecutorUtils executorUtils;
    private final ExecutorService poolExecutor;
    private final Handler mainHandler;

    private ExecutorUtils() {
        poolExecutor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    synchronized public static ExecutorUtils getInstance() {
        if (executorUtils == null) {
            executorUtils = new ExecutorUtils();
        }
        return executorUtils;
    }

    public void executeOnPool(Runnable runnable) {
        poolExecutor.execute(runnable);
    }

    public void executeOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void executeOnMainDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
