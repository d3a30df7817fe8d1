package com.dortefen.hrg.zstartup;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs start-up tasks: addTask queues task classes, startInitialize runs the queue in order on
 * the calling thread. Each task class runs at most once per process; a class already run is
 * skipped. A task that throws is logged and the next one runs.
 */
public final class ZInitializer {

    private static final String TAG = "ZInitializer";

    private static volatile ZInitializer sInstance;

    private final Context mContext;
    private final List<Class<? extends BaseInitTask>> mQueue = new ArrayList<>();
    private final Map<Class<? extends BaseInitTask>, Boolean> mInitialized = new HashMap<>();

    private ZInitializer(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ZInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ZInitializer.class) {
                if (sInstance == null) {
                    sInstance = new ZInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized ZInitializer addTask(Class<? extends BaseInitTask> task) {
        mQueue.add(task);
        return this;
    }

    public synchronized void startInitialize() {
        List<Class<? extends BaseInitTask>> tasks = new ArrayList<>(mQueue);
        mQueue.clear();
        for (Class<? extends BaseInitTask> task : tasks) {
            initializeComponent(task);
        }
    }

    /**
     * Runs one task now unless it has run before; returns its result.
     */
    public synchronized Boolean initializeComponent(Class<? extends BaseInitTask> task) {
        if (mInitialized.containsKey(task)) {
            return mInitialized.get(task);
        }
        Boolean result = false;
        try {
            result = task.getDeclaredConstructor().newInstance().create(mContext);
        } catch (Throwable e) {
            Log.e(TAG, "task " + task.getName() + " failed", e);
        }
        mInitialized.put(task, result);
        return result;
    }
}
