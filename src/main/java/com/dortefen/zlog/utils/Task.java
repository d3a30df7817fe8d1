package com.dortefen.zlog.utils;

/**
 * a unit of work run by ThreadUtils
 *
 *
 */
public abstract class Task implements Runnable {

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void execute();
}
