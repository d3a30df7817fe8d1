package com.dortefen.zlog.workers;

/**
 * database writer, each message is written as one row by the subclass
 *
 *
 */
public abstract class ZLogBaseWriterDB extends ZLogBaseWriter {

    @Override
    public boolean isLogReadyWrite() {
        return true;
    }
}
