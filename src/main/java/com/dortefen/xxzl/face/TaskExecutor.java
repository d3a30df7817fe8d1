/*
 * Lazily creates one process-wide executor backed by a single thread, so tasks run one at a time
 * in the order submitted. Double-checked locking on the volatile instance stops concurrent first
 * calls from creating two.
 */
package com.dortefen.xxzl.face;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskExecutor implements Executor {

    public Executor executor;
    public static volatile TaskExecutor instance;
    public TaskExecutor() {
        this.executor = Executors.newSingleThreadExecutor();
    }
    public static Executor getInstance() {
        TaskExecutor local = instance;
        if (local != null) {
            return (Executor) local;
        }
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {

        executor.execute(command);
    }
}
