package com.dortefen.zlog.abs;

import com.dortefen.zlog.errors.ZLogStatusError;

/**
 * writer with a buffer
 *
 *
 */
public interface IFlushWriter {

    void flushBuffer(boolean isClose) throws ZLogStatusError;
}
