package com.talritix.library.utility.event;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs {@link AsyncTask2} work one at a time, in the order given, on a background thread, and
 * hands each result to the main thread.
 */
public class AsyncTaskRunner {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AsyncTaskRunner");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <P, R> void execute(final AsyncTask2<P, R> task) {
        EXECUTOR.execute(() -> {
            final R result = task.doInBackground(task.param);
            MAIN.post(() -> task.onPostExecute(task.param, result));
        });
    }
}
