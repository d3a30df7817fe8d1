/*
 * Runs Task objects on one shared cached thread pool. Its threads are daemons named zlog-1, zlog-2
 * and so on. Idle threads are reused, and because they are daemons, pending log work does not keep
 * the JVM alive.
 */
package com.dortefen.zlog.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * thread pool for workers, each task gets its own daemon thread
 *
 *
 */
public final class ThreadUtils {

    private static final AtomicInteger sCount = new AtomicInteger();

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "zlog-" + sCount.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    private ThreadUtils() {
    }

    public static void runTask(Task task) {
        sExecutor.execute(task);
    }
}
