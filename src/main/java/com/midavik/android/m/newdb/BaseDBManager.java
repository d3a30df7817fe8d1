/*
 * Shares one database handle and one DatabaseHelper among all manager instances through static
 * fields, and routes queries and writes through NBSSQLiteInstrumentation. Callers pair open with
 * close: open bumps a shared counter and opens the handle if needed, while close decrements it and
 * closes the handle only at zero. Subclasses use the protected helpers, which all act on that
 * single static handle.
 */
package com.midavik.android.m.newdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.midavik.android.common.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.concurrent.atomic.AtomicInteger;

public class BaseDBManager {
    /**
     * The helper and database are static and shared by every manager. The open counter below
     * is shared as well.
     */
    private static DatabaseHelper dbHelper;
    private static SQLiteDatabase sqLiteDatabase;
    private static AtomicInteger atomicInteger = new AtomicInteger();

    /**
     * The first constructor's context builds the helper; later contexts are ignored while a helper
     * exists.
     */
    public BaseDBManager(Context context) {
        if (dbHelper == null) {
            this.dbHelper = new DatabaseHelper(context);
        }

    }
    
	public BaseDBManager(Context context, boolean forcemonopolization) {
		super();
		// True replaces the shared helper even if one exists; an already open static handle keeps
		// being used until open finds it closed.
		if (forcemonopolization) {
			// force monopolization
			dbHelper = new DatabaseHelper(context);
		} else {
			if (dbHelper == null) {
				this.dbHelper = new DatabaseHelper(context);
			}
		}
	}
	
    public void open() {

		// Counted before opening, so a failed open still needs a matching close to keep the count
		// balanced.
		atomicInteger.incrementAndGet();
		if (sqLiteDatabase != null) {
			if (!sqLiteDatabase.isOpen()) {
				try {
					sqLiteDatabase = dbHelper.getWritableDatabase();
				} catch (SQLiteException e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				sqLiteDatabase = dbHelper.getWritableDatabase();
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}

    }

    /**
     * Unlike open, always asks the helper for a handle and lets SQLiteException propagate; it
     * still bumps the counter, so it needs its own close.
     */
    public void reOpen() {
        atomicInteger.incrementAndGet();
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    public void close() {
        // Closes only when the shared count reaches zero, so no other manager still has it open.
        if (atomicInteger.decrementAndGet() == 0) {
            // Example: two opens then one close leave the count at 1 and the handle open; the
            // second close reaches 0 and closes it.
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }

    }

    protected void createTable(String sql) {

    	// Logs whether the shared handle exists yet, then opens it on demand, so createTable can
    	// run before open.
    	LogUtil.e(sqLiteDatabase==null?"空的":"不是空的");

    	if (sqLiteDatabase == null) {
			sqLiteDatabase = dbHelper.getWritableDatabase();
		}

        if (sqLiteDatabase instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(sqLiteDatabase, sql);
        } else {
            sqLiteDatabase.execSQL(sql);
        }
    }

    protected Cursor selectTable(String sql, String[] selectionArgs) {
        // A non-null handle passes the instanceof test, so the query goes through
        // NBSSQLiteInstrumentation's rawQuery wrapper.
        return sqLiteDatabase instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(sqLiteDatabase, sql,
                selectionArgs) : sqLiteDatabase.rawQuery(sql, selectionArgs);
    }

    protected void exeSQL(String sql, Object[] obj) {
        sqLiteDatabase.execSQL(sql, obj);
    }
    protected SQLiteDatabase getSQLiteDatabase() {
        return sqLiteDatabase;
    }

    protected int update(String table, ContentValues values, String whereClause,
                         String[] whereArgs) {
        return sqLiteDatabase instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.update(sqLiteDatabase, table, values, whereClause, whereArgs) : sqLiteDatabase.update(
                table, values, whereClause, whereArgs);
    }

    protected int delete(String table, String whereClause, String[] whereArgs) {

        return sqLiteDatabase instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.delete(sqLiteDatabase, table, whereClause, whereArgs) : sqLiteDatabase.delete(table, whereClause,
                whereArgs);
    }

    protected long insert(String table, String nullColumnHack, ContentValues values) {
        return sqLiteDatabase instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.insert(sqLiteDatabase, table, nullColumnHack, values)
                : sqLiteDatabase.insert(table, nullColumnHack, values);

    }
}
