/*
 * Holds the bundled database file name midavik.db and schema version 1, exposed only through
 * getters.
 */
package com.midavik.android.common.db;

/**
 * 数据库参数：随包的 midavik.db（FileUtil 从 assets 拷贝）
 */
public class DBParam {
    private String dbName = "midavik.db";
    private int dbVersion = 1;

    public String getDbName() {
        return dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }
}
