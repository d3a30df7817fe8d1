/*
 * Keeps the same three-level f, c and j position data as the newPosition manager, but in a table
 * named job, read into PositionBean objects. Every read runs a fixed SQL string through
 * selectTable, parses the cursor and closes it. Besides the drill-down lists, it can look up one
 * bean by jId, or just the jId of a row by its name, with -1 meaning no match. addMulti inserts or
 * updates by jId inside one transaction.
 */
package com.midavik.android.m.newdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.midavik.android.m.bean.PositionBean;

import java.util.List;

public class PositionBaseDBManager extends BaseDBManager {

	private static final String QUERYFSQL = "SELECT DISTINCT fId,fName FROM job";
	/**
	 * One row per cId under the given fId; the non-grouped columns come from one row of each
	 * group.
	 */
	private static final String QUERYCSQL = "SELECT * FROM job where fId = ? group by cId";
	/**
	 * One row per jId under the given cId.
	 */
	private static final String QUERYJSQL = "SELECT * FROM job where cId = ? group by jId";
	private static final String QUERYALLSQL = "SELECT * FROM job";
	private static final String QUERYPOSITIONBYJNAME = "SELECT * FROM job where jName = ?";
	/**
	 * Same text as QUERYBYIDSQL; queryPositionByJId uses this one and the list and update paths
	 * use the other.
	 */
	private static final String QUERY_POSITION_BY_JId = "SELECT * FROM job where jId = ?";
	/**
	 * Selects only jId, so the cursor given to parseCursor has a single column.
	 */
	private static final String QUERY_JID_BY_JNAME = "SELECT jId FROM job where jName = ?";
	private static final String QUERYBYIDSQL = "SELECT * FROM job where jId = ?";
	private static final String CREATETABLESQL = "CREATE TABLE IF NOT EXISTS job(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "fId INTEGER,fName VARCHAR,fPinyin VARCHAR,fJianpin VARCHAR,cId INTEGER,cName VARCHAR,cPinyin VARCHAR,cJianpin VARCHAR,jId INTEGER,jName VARCHAR,jPinyin VARCHAR,jJianpin VARCHAR)";
	/**
	 * NULL fills _id through AUTOINCREMENT. The twelve values must follow the column order in
	 * CREATETABLESQL.
	 */
	private static final String INSERTSQL = "INSERT INTO job VALUES(NULL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	private static final String CLEARSQL = "delete from job";

	protected PositionBaseDBManager(Context context){
		super(context);
	}

	protected void createTable() {
		super.createTable(CREATETABLESQL);
	}

	protected List<PositionBean> queryAll() {
		Cursor cursor = selectTable(QUERYALLSQL,null);
		List<PositionBean> list = PositionBean.parseCursor(cursor);
		 if(cursor!=null) {
			 cursor.close();
		 }
		 return list;
	}

	protected List<PositionBean> queryFAll() {
		 Cursor cursor = selectTable(QUERYFSQL,null);
		 List<PositionBean> list = PositionBean.parseCursor(cursor);
		if(cursor!=null) {
			cursor.close();
		}
		 return list;
	}
	
	protected List<PositionBean> queryCAll(String fId) {
		 Cursor cursor = selectTable(QUERYCSQL,new String[]{fId});
		 List<PositionBean> list = PositionBean.parseCursor(cursor);
		if(cursor!=null) {
			cursor.close();
		}
		 return list;
	}
	
	/**
	 * An empty result is turned into null rather than an empty list.
	 */
	protected List<PositionBean> queryJAll(String cId) {
		 Cursor cursor = selectTable(QUERYJSQL,new String[]{cId});
		 List<PositionBean> list = PositionBean.parseCursor(cursor);
		 if(cursor!=null) {
			cursor.close();
		 }
		 return (list == null || list.isEmpty()) ?  null : list;
	}

	/**
	 * First row with this jName, or null.
	 */
	public PositionBean queryPositionByJName(String jName) {
		Cursor cursor = selectTable(QUERYPOSITIONBYJNAME, new String[]{jName});
		List<PositionBean> list = PositionBean.parseCursor(cursor);
		 if(cursor!=null) {
			 cursor.close();
		 }
		return (list == null || list.isEmpty()) ? null : list.get(0);
	}

	/**
	 * The int is bound as text, e.g. 42 becomes "42". Returns the first match or null.
	 */
	public PositionBean queryPositionByJId(int jId) {
		Cursor cursor = selectTable(QUERY_POSITION_BY_JId, new String[]{"" + jId});
		List<PositionBean> list = PositionBean.parseCursor(cursor);
		if(cursor!=null) {
			cursor.close();
		}
		return (list == null || list.isEmpty()) ? null : list.get(0);
	}

	/**
	 * With duplicate names, the first row's jId wins. No match gives -1, so a real jId of -1 could
	 * not be told apart.
	 */
	public int queryJidByJName(String jName) {
		Cursor cursor = selectTable(QUERY_JID_BY_JNAME, new String[]{jName});
		List<PositionBean> list = PositionBean.parseCursor(cursor);
		if(cursor!=null) {
			cursor.close();
		}
		return (list == null || list.isEmpty()) ? -1 : list.get(0).jId;
	}
	
	/**
	 * Returns all rows with this jId, possibly an empty list.
	 */
	protected List<PositionBean> queryAllByJId(String jId) {
		 Cursor cursor = selectTable(QUERYBYIDSQL,new String[]{jId});
		 List<PositionBean> list = PositionBean.parseCursor(cursor);
		 if(cursor!=null) {
			 cursor.close();
		 }
		 return list;
	}

	/**
	 * Inserts or updates each bean by jId in one transaction, so datas must not be null. Update
	 * failures are printed and the loop continues. An insert failure skips
	 * setTransactionSuccessful, so endTransaction rolls back the whole batch.
	 */
	protected void addMulti(List<PositionBean> datas) {
        getSQLiteDatabase().beginTransaction();
        try {
            for (PositionBean data : datas) {
            	// e.g. jId 42 is looked up as "42".
            	Cursor cursor = selectTable(QUERYBYIDSQL,new String[]{String.valueOf(data.jId)});
				if (cursor != null && cursor.getCount() > 0) {
					try {
						// update
						updatePosition(data);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				} else {
					if (cursor != null) {
						cursor.close();
					}
					// insert
					exeSQL(INSERTSQL, new Object[] { data.fId,
							data.fName, data.fPinyin, data.fJianpin, data.cId,
							data.cName, data.cPinyin, data.cJianpin, data.jId,
							data.jName, data.jPinyin, data.jJianpin });
				}
            }
            getSQLiteDatabase().setTransactionSuccessful();
        } finally {
            getSQLiteDatabase().endTransaction();
        }
	}
	
	/**
	 * Overwrites all job rows sharing the bean's jId with its content values. A null bean does
	 * nothing.
	 */
	protected void updatePosition(PositionBean data) {
		if (data != null) {
			ContentValues values = data.parseContentValues();
	    	String[] where = {String.valueOf(data.jId)};
	    	update("job", values, "jId = ?", where);
		}
	}
	
	/**
	 * Removes every job row but keeps the table, by passing the delete statement to the
	 * createTable(String) helper.
	 */
	public void clear() {
		createTable(CLEARSQL);
	}
}
