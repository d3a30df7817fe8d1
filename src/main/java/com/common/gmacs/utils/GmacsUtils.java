/*
 * Provides one shared single-thread executor: tasks passed to execute run one at a time, in the
 * order submitted, off the caller's thread.
 */
package com.common.gmacs.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 内部的后台任务线程。
 */
public class GmacsUtils {
    private static final GmacsUtils INSTANCE = new GmacsUtils();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static GmacsUtils getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
