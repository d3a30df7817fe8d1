/*
 * Log worker operations: initialize, upload by type, check, flush its buffer, and queue messages.
 */
package com.dortefen.zlog.abs;

import com.dortefen.zlog.entity.ZLogMessage;

/**
 * worker interface
 *
 *
 */
public interface IZLogWorker {

    void init();

    void upload(int type);

    void check();

    void flushLogBuffer();

    boolean addMessage(ZLogMessage msg);

    IZLogWorkerContext getContext();
}
