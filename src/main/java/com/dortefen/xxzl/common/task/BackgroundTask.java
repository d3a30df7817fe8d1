/*
 * Runs onPostExecute once per start call, on a fresh thread named xxzl-task; its return value is
 * ignored.
 */
package com.dortefen.xxzl.common.task;

/**
 * Runs onPostExecute on a new background thread.
 */
public abstract class BackgroundTask {
    protected abstract Object onPostExecute();

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                onPostExecute();
            }
        }, "xxzl-task").start();
    }
}
