/*
 * Binds the generic data manager to database-backed writers without adding behavior.
 */
package com.dortefen.zlog.workers;

/**
 * database data manager
 *
 *
 */
public abstract class ZLogBaseDataDBMgr<T extends ZLogBaseWriterDB> extends ZLogBaseDataMgr<T> {
    public ZLogBaseDataDBMgr(T writer) {
        super(writer);
    }
}
