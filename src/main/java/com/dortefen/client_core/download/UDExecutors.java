/*
 * Lazily created singleton that runs ITask objects on one shared thread pool and keeps a weak
 * reference to each submitted task, so close can cancel any that are still reachable. close leaves
 * the pool itself running, so tasks submitted afterwards still execute.
 */
package com.dortefen.client_core.download;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UDExecutors {

    /**
     * 核心线程数，空闲线程存活时间(单位：秒)，最大线程数，等待运行任务的队列
     */
    private static final int corePoolSize = 10;

    private static final long keepAliveTime = 60L;

    private static final int maximumPoolSize = 20;

    /**
     * The queue is unbounded, so once 10 threads exist ThreadPoolExecutor queues new work and
     * never grows toward maximumPoolSize.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<> ();

    private ExecutorService executor;
    /**
     * The class object, the same lock getInstance synchronizes on.
     */
    private final Object mutex = UDExecutors.class;
    private List<WeakReference<ITask>> weakReferenceList;

    private static volatile UDExecutors instance;

    public static UDExecutors getInstance() {
        if (instance == null) {
            synchronized (UDExecutors.class) {
                if (instance == null) {
                    instance = new UDExecutors();
                }
            }
        }
        return instance;
    }

    private UDExecutors() {
        weakReferenceList = new CopyOnWriteArrayList<> ();
        init();
    }

    private void init() {
        executor = new ThreadPoolExecutor (corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue);
    }

    // 提交任务
    public void submit(ITask task) {
        synchronized (mutex) {
            // Weak references let the list keep no finished task alive.
            WeakReference<ITask> weakReference = new WeakReference<ITask> (task);
            weakReferenceList.add(weakReference);
        }
        // Registration happens before execution, so a close that runs in between cancels the task
        // before it starts.
        executor.execute (task);
    }

    // 取消所有已提交的任务
    public void close() {
        synchronized (mutex) {
            for (WeakReference<ITask> weakReference : weakReferenceList) {
                if (weakReference != null) {
                    ITask task = weakReference.get();
                    if (task != null) {
                        task.cancel();
                    }
                }
            }
            weakReferenceList.clear();
        }
    }
}
