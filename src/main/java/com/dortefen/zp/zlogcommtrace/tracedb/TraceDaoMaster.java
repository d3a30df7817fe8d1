/*
 * greenDAO entry point for the trace database. It holds schema version 1, registers TraceInfoDao
 * so that its config lands in daoConfigMap, and builds TraceDaoSession objects from that map.
 * OpenHelper creates the TRACE_INFO table when the database is first made. DevOpenHelper answers a
 * version change by dropping and recreating the table, which loses stored rows.
 */
package com.dortefen.zp.zlogcommtrace.tracedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class TraceDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this sends an existing database through onUpgrade on its next open; with
     * DevOpenHelper, that empties the trace table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        TraceInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        TraceInfoDao.dropTable(db, ifExists);
    }

    public TraceDaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface and continues with the
        // other constructor.
        this(new StandardDatabase(db));
    }

    public TraceDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Must run before newSession, because TraceDaoSession looks up TraceInfoDao's config in
        // daoConfigMap.
        registerDaoClass(TraceInfoDao.class);
    }

    public TraceDaoSession newSession() {
        // Session scope caches loaded entities per session, so repeated loads of one id return the
        // same object until clear.
        return new TraceDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public TraceDaoSession newSession(IdentityScopeType type) {
        return new TraceDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only when the database is first created, so no
            // table exists yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
