/*
 * Keeps position rows in the newPosition table with three levels, f, c and j, each holding an id,
 * a name and two text variants. Lookups go down the levels: queryFAll lists distinct f pairs,
 * queryCAll lists the c rows under an fId, and queryJAll lists the j rows under a cId. Every read
 * parses the cursor into NewPositionBean objects and then closes it. addMulti inserts or updates
 * rows by jId inside one transaction.
 */
package com.midavik.android.m.newdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.midavik.android.m.bean.NewPositionBean;

import java.util.List;

public class NewPositionBaseDBManager extends BaseDBManager {

	private static final String QUERYFSQL = "SELECT DISTINCT fId,fName FROM newPosition";
	/**
	 * group by cId returns one row per cId under the given fId, and SQLite takes the other columns
	 * from one row of each group.
	 */
	private static final String QUERYCSQL = "SELECT * FROM newPosition where fId = ? group by cId";
	/**
	 * Likewise one row per jId under the given cId.
	 */
	private static final String QUERYJSQL = "SELECT * FROM newPosition where cId = ? group by jId";
	private static final String QUERYALLSQL = "SELECT * FROM newPosition";
	private static final String QUERYPOSITIONBYJNAME = "SELECT * FROM newPosition where jName = ?";
	/**
	 * Shared by queryAllByJId and by addMulti, which uses it to choose between update and insert.
	 */
	private static final String QUERYBYIDSQL = "SELECT * FROM newPosition where jId = ?";
	private static final String CREATETABLESQL = "CREATE TABLE IF NOT EXISTS newPosition(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "fId INTEGER,fName VARCHAR,fPinyin VARCHAR,fJianpin VARCHAR,cId INTEGER,cName VARCHAR,cPinyin VARCHAR,cJianpin VARCHAR,jId INTEGER,jName VARCHAR,jPinyin VARCHAR,jJianpin VARCHAR)";
	/**
	 * NULL lets AUTOINCREMENT fill _id. The twelve placeholders follow the table's column order,
	 * fId through jJianpin.
	 */
	private static final String INSERTSQL = "INSERT INTO newPosition VALUES(NULL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	private static final String CLEARSQL = "delete from newPosition";

	protected NewPositionBaseDBManager(Context context){
		super(context);
	}

	protected void createTable() {
		super.createTable(CREATETABLESQL);
	}

	protected List<NewPositionBean> queryAll() {
		Cursor cursor = selectTable(QUERYALLSQL,null);
		List<NewPositionBean> list = NewPositionBean.parseCursor(cursor);
		 if(cursor!=null) {
			 cursor.close();
		 }
		 return list;
	}

	protected List<NewPositionBean> queryFAll() {
		 Cursor cursor = selectTable(QUERYFSQL,null);
		 List<NewPositionBean> list = NewPositionBean.parseCursor(cursor);
		if(cursor!=null) {
			cursor.close();
		}
		 return list;
	}
	
	protected List<NewPositionBean> queryCAll(String fId) {
		 Cursor cursor = selectTable(QUERYCSQL,new String[]{fId});
		 List<NewPositionBean> list = NewPositionBean.parseCursor(cursor);
		if(cursor!=null) {
			cursor.close();
		}
		 return list;
	}
	
	/**
	 * Unlike the other list queries, an empty result comes back as null, so callers must check for
	 * null rather than for an empty list.
	 */
	protected List<NewPositionBean> queryJAll(String cId) {
		 Cursor cursor = selectTable(QUERYJSQL,new String[]{cId});
		 List<NewPositionBean> list = NewPositionBean.parseCursor(cursor);
		 if(cursor!=null) {
			cursor.close();
		 }
		 return (list == null || list.isEmpty()) ?  null : list;
	}

	/**
	 * Returns the first row whose jName matches, or null when nothing matches.
	 */
	public NewPositionBean queryPositionByJName(String jName) {
		Cursor cursor = selectTable(QUERYPOSITIONBYJNAME, new String[]{jName});
		List<NewPositionBean> list = NewPositionBean.parseCursor(cursor);
		 if(cursor!=null) {
			 cursor.close();
		 }
		return (list == null || list.isEmpty()) ? null : list.get(0);
	}
	
	/**
	 * Returns the parsed list as it is, possibly empty, holding every row that shares this jId.
	 */
	protected List<NewPositionBean> queryAllByJId(String jId) {
		 Cursor cursor = selectTable(QUERYBYIDSQL,new String[]{jId});
		 List<NewPositionBean> list = NewPositionBean.parseCursor(cursor);
		 if(cursor!=null) {
			 cursor.close();
		 }
		 return list;
	}

	/**
	 * Same pattern as elsewhere, keyed on jId. A failed update is printed and skipped, but a
	 * failed insert ends the loop and endTransaction then rolls back the batch. datas must not be
	 * null.
	 */
	protected void addMulti(List<NewPositionBean> datas) {
        getSQLiteDatabase().beginTransaction();
        try {
            for (NewPositionBean data : datas) {
            	// e.g. jId 12 is bound as "12".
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
            // Skipped when an insert throws, which leaves the transaction unmarked so its changes
            // are discarded.
            getSQLiteDatabase().setTransactionSuccessful();
        } finally {
            getSQLiteDatabase().endTransaction();
        }
	}
	
	/**
	 * Rewrites every row carrying this jId with the bean's content values. A null bean does
	 * nothing.
	 */
	protected void updatePosition(NewPositionBean data) {
		if (data != null) {
			ContentValues values = data.parseContentValues();
	    	String[] where = {String.valueOf(data.jId)};
	    	update("newPosition", values, "jId = ?", where);
		}
	}
	
	/**
	 * Empties newPosition without dropping it, by passing the delete statement to the
	 * createTable(String) helper.
	 */
	public void clear() {
		createTable(CLEARSQL);
	}
}
