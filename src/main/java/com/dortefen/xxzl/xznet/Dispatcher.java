/*
 * Records running calls in two deques, one for synchronous and one for asynchronous calls, and
 * removes each when its finished method is called. Asynchronous calls run on a lazily created
 * thread pool that is shared by every call of this dispatcher.
 */
package com.dortefen.xxzl.xznet;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs enqueued calls on a shared executor and keeps the calls that are running.
 */
public final class Dispatcher {
    private ExecutorService executorService;
    private final ArrayDeque<RealCall.AsyncCall> runningAsyncCalls = new ArrayDeque<>();
    private final ArrayDeque<RealCall> runningSyncCalls = new ArrayDeque<>();

    public synchronized ExecutorService executorService() {
        if (executorService == null) {
            // A core size of 0 and a SynchronousQueue mean each task is handed straight to an idle
            // or new thread with no waiting queue, and idle threads end after 60 seconds.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }
        return executorService;
    }

    /**
     * The call is recorded under the lock but started outside it, so the dispatcher's monitor is
     * not held while the call begins running.
     */
    void enqueue(RealCall.AsyncCall call) {
        synchronized (this) {
            runningAsyncCalls.add(call);
        }
        call.executeOn(executorService());
    }

    synchronized void executed(RealCall call) {
        runningSyncCalls.add(call);
    }

    synchronized void finished(RealCall call) {
        runningSyncCalls.remove(call);
    }

    synchronized void finishedAsync(RealCall.AsyncCall call) {
        runningAsyncCalls.remove(call);
    }
}
