/*
 * Gives the process one shared executor, created on first use and backed by a single thread, so
 * tasks run one at a time in submission order. The volatile field and the synchronized check stop
 * racing first calls from building a second instance.
 */
package com.dortefen.xxzl.face;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class WorkExecutor implements Executor {

    public Executor executor;
    public static volatile WorkExecutor instance;
    public WorkExecutor() {
        this.executor = Executors.newSingleThreadExecutor();
    }
    public static Executor getInstance() {
        WorkExecutor local = instance;
        if (local != null) {
            return (Executor) local;
        }
        synchronized (WorkExecutor.class) {
            if (instance == null) {
                instance = new WorkExecutor();
            }
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {

        executor.execute(command);
    }
}
