/*
 * Runs execute2 with the current thread renamed to a name formatted once at construction. The
 * previous name is restored afterwards, even if execute2 throws.
 */
package com.dortefen.xxzl.xznet;

public abstract class NamedRunnable implements Runnable {
    public final String name;

    public abstract void execute2();

    public NamedRunnable(String format, Object... args) {
        this.name = String.format(format, args);
    }

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(this.name);
        try {
            execute2();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }
}
