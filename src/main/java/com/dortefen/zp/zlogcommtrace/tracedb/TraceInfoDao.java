/*
 * greenDAO mapping from TraceInfo to the table TRACE_INFO, which has six columns: an autoincrement
 * id, uid, time, content, status and ext. The Properties ordinals, the column order in CREATE
 * TABLE, the 1-based bind indexes and the cursor offsets all follow the same order, so adding or
 * moving a column means changing all four together. An insert leaves null fields as SQL NULL and
 * writes the generated row id back to the entity. A read rebuilds an entity from the cursor
 * columns that start at a given offset.
 */
package com.dortefen.zp.zlogcommtrace.tracedb;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TRACE_INFO".
*/
public class TraceInfoDao extends AbstractDao<TraceInfo, Long> {

    public static final String TABLENAME = "TRACE_INFO";

    /**
     * Properties of entity TraceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal and the last is its SQL name, which query
         * conditions such as Status.eq use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        /**
         * Time and Status are primitives and map to NOT NULL columns, so they are always bound and
         * read without null checks.
         */
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Ext = new Property(5, String.class, "ext", false, "EXT");
    }


    public TraceInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TraceInfoDao(DaoConfig config, TraceDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the call can run against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRACE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"CONTENT\" TEXT," + // 3: content
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"EXT\" TEXT);"); // 5: ext
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACE_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TraceInfo entity) {
        // The statement is reused from one entity to the next, and null fields are skipped instead
        // of bound. Clearing first makes a skipped field NULL rather than the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based: column 0, _id, is index 1. When id is null, _id stays NULL
            // and SQLite assigns the next autoincrement value.
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        stmt.bindLong(3, entity.getTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getStatus());
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(6, ext);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TraceInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        stmt.bindLong(3, entity.getTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getStatus());
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(6, ext);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TraceInfo readEntity(Cursor cursor, int offset) {
        // Each index is offset plus the column ordinal. With offset 0, content is read from column
        // 3; if the entity's columns start at column 6 of a joined cursor, content is read from
        // column 9.
        TraceInfo entity = new TraceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // ext
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TraceInfo entity, int offset) {
        // Fills an existing entity in place, in the same column order as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setExt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TraceInfo entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's row id is the _id value, so the entity gets
        // the id that was stored.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TraceInfo entity) {
        // Gives null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TraceInfo entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks TraceInfo entities as changeable by the DAO, for example so that it can set their
        // id after an insert.
        return true;
    }
    
}
