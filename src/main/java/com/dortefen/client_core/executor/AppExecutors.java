/*
 * One shared set of executors: a single disk thread, three network threads and the main thread.
 */
package com.dortefen.client_core.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executor pools: disk IO, network IO and the main thread.
 */
public class AppExecutors {

    /**
     * Created when the class loads, so every caller gets the same pools.
     */
    private static final AppExecutors INSTANCE = new AppExecutors();

    /**
     * A single thread runs disk tasks one at a time, in the order they were submitted.
     */
    private final Executor diskIO = Executors.newSingleThreadExecutor();
    private final Executor networkIO = Executors.newFixedThreadPool(3);
    private final Executor mainThread = new MainThreadExecutor();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting queues the task on the main looper, so it runs later even when execute is
            // called from the main thread.
            mainThreadHandler.post(command);
        }
    }
}
