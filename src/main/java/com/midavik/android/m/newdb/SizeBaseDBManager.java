/*
 * Stores company-size entries in the SQLite table company_size and reads them back as
 * CompanySizeBean objects. One shared instance, obtained through getInstance, creates the table on
 * first use. Queries run SQL through the BaseDBManager helpers, turn the cursor into beans with
 * CompanySizeBean.parseCursor, then close it. addMulti writes a batch inside one transaction,
 * updating rows whose id already exists and inserting the rest.
 */
package com.midavik.android.m.newdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.midavik.android.m.bean.CompanySizeBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

public class SizeBaseDBManager extends BaseDBManager {
	private static final String CREATETABLESQL = "CREATE TABLE IF NOT EXISTS company_size(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER,jianpin VARCHAR,name VARCHAR,pinyin VARCHAR)";
	private static final String QUERYALLSQL = "SELECT * FROM company_size";
	private static final String QUERYALLSQL_BYID = "SELECT * FROM company_size where id = ?";
	private static final String INSERTSQL = "INSERT INTO company_size VALUES(NULL, ?, ?, ?, ?)";
	private static final String CLEARSQL = "delete from company_size";
	
	private volatile static SizeBaseDBManager instance = null;

	/**
	 * Double-checked locking on the volatile field: only callers that see null enter the lock, and
	 * createTable runs there; IF NOT EXISTS makes a repeated run harmless.
	 */
	public static SizeBaseDBManager getInstance(Context context) {
		if (instance == null) {
			synchronized (SizeBaseDBManager.class) {
				if (instance == null) {
					instance = new SizeBaseDBManager(context);
				}
				instance.createTable();
			}
		}
		return instance;
	}

	private SizeBaseDBManager(Context context) {
		super(context);
	}

	public void createTable() {
		super.createTable(CREATETABLESQL);
	}

	public List<CompanySizeBean> queryAll() {
		Cursor cursor = selectTable(QUERYALLSQL, null);
		List<CompanySizeBean> messageBeans = CompanySizeBean.parseCursor(cursor);
		if (cursor != null)
			cursor.close();
		return messageBeans;
	}
	
	public CompanySizeBean queryFilterById(String id) {
		Cursor cursor = selectTable(QUERYALLSQL_BYID, new String[]{id});
		List<CompanySizeBean> messageBeans = CompanySizeBean.parseCursor(cursor);
		if (cursor != null)
			cursor.close();
		// Returns the first parsed row, or null when the id matches nothing or parsing gave no
		// list.
		return messageBeans !=null && messageBeans.size() != 0 ? messageBeans.get(0) : null;
	}
	
	/**
	 * 批量写入：已存在的 id 更新，否则插入
	 * */
	public void addMulti(List<CompanySizeBean> mlist) {
		// The whole loop shares one transaction. An exception from an insert skips
		// setTransactionSuccessful, so endTransaction discards the entire batch, while a failed
		// update is only printed and the loop goes on.
		getSQLiteDatabase().beginTransaction();
		try {
			for (CompanySizeBean mb : mlist) {
				Cursor cursor = selectTable(QUERYALLSQL_BYID, new String[]{String.valueOf(mb.id)});
				boolean result = cursor != null && cursor.getCount() > 0;
				if(result){
					try {
						updateFilter(mb);
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}else{
					if (cursor != null) {
						cursor.close();
					}
					// The NULL in INSERTSQL fills _id, so SQLite assigns the next autoincrement
					// key; this array supplies the other four columns in table order.
					Object[] objects = new Object[] { mb.id, mb.jianpin, mb.name, mb.pinyin };
					exeSQL(INSERTSQL, objects);
				}
			}
			getSQLiteDatabase().setTransactionSuccessful();
		} finally {
			getSQLiteDatabase().endTransaction();
		}
	}
	
	public void updateFilter(CompanySizeBean ufilter) {
		if (ufilter == null)
			return;
		ContentValues values = ufilter.parseContentValues();
		String whereClause = "id = ?";
		String[] whereArgs = new String[] { String.valueOf(ufilter.id) };
		if (!((Object) this instanceof SQLiteDatabase)) {
			update("company_size", values, whereClause, whereArgs);
		} else {
			NBSSQLiteInstrumentation.update((SQLiteDatabase) (Object) this, "company_size", values, whereClause, whereArgs);
		}
	}

	/**
	 * Passes the delete-all statement to the base createTable helper in place of a table
	 * definition.
	 */
	public void clear() {
		createTable(CLEARSQL);
	}
}
