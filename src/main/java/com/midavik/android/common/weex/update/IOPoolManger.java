/*
 * Runs background tasks one at a time on a single low-priority worker thread, taking queued tasks
 * in priority order. The executor is built once behind a double-checked volatile singleton.
 */
package com.midavik.android.common.weex.update;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class IOPoolManger {

    private ThreadPoolExecutor executor;

    private static volatile IOPoolManger poolManger;

    public static IOPoolManger getIOPoolExecutor() {
        if (poolManger == null) {
            synchronized (IOPoolManger.class) {
                if (poolManger == null)
                    poolManger = new IOPoolManger();
            }
        }

        return poolManger;
    }

    private IOPoolManger() {
        // With core size 0 and max 1, each task is queued and a worker is started only if none
        // exists, so at most one runs; an idle thread exits after 60 seconds. The priority queue
        // is unbounded (30 is its initial capacity), so offers do not fail and the discard policy
        // rejects only after the executor stops accepting work.
        executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(30), new BackgroundThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
    }

    /**
     * Takes SingleTaskRunnable rather than Runnable because the priority queue needs Comparable
     * elements.
     */
    public void execute(SingleTaskRunnable task) {

        if (executor != null) {
            executor.execute(task);
        }
    }

    private static class BackgroundThread extends Thread {
        public BackgroundThread(final ThreadGroup group, final Runnable target, final String name,
                                final long stackSize) {
            super(group, target, name, stackSize);
        }

        @Override
        public void run() {
            try {
                // Lowers the thread's OS scheduling priority before it starts running pool tasks.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.run();
        }
    }

    private static class BackgroundThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);

        private final ThreadGroup group;

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        private final String namePrefix;

        BackgroundThreadFactory() {
            final SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread
                    .currentThread().getThreadGroup();
            // Names follow pool-N-thread-M, where N is counted across all factories by the static
            // counter.
            namePrefix = "pool-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            return new BackgroundThread(group, r, namePrefix
                    + threadNumber.getAndIncrement(), 0);
        }
    }

    public static abstract class SingleTaskRunnable implements Comparable<SingleTaskRunnable>, Runnable {

        public int mPriority;

        @Override
        public int compareTo(SingleTaskRunnable another) {
            // A smaller mPriority sorts and runs first; equal priorities, including the default 0,
            // have no guaranteed order.
            return mPriority < another.mPriority ? -1 : mPriority > another.mPriority ? 1 : 0;
        }

    }
}
