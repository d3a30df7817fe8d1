/*
 * Runnable task contract adding cancellation and state queries; UDExecutors submits and cancels
 * these tasks.
 */
package com.dortefen.client_core.download;

public interface ITask extends Runnable {

    void cancel();
    boolean isDead();
    boolean isRunning();
}
