/*
 * Log writer that reports whether it is ready and writes messages, throwing ZLogStatusError.
 */
package com.dortefen.zlog.abs;

import com.dortefen.zlog.entity.ZLogMessage;
import com.dortefen.zlog.errors.ZLogStatusError;

/**
 * writer interface
 *
 *
 */
public interface IWriter {

    // writer 是否可以写入
    boolean isLogReadyWrite();

    void writeLog(ZLogMessage msg) throws ZLogStatusError;
}
