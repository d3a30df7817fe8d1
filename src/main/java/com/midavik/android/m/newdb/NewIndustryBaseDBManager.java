/*
 * Keeps industry rows in a SQLite table named newIndustry. Each row pairs a parent f id and name
 * with a child c id and name, and each name has two extra text variants. Reads run a fixed SQL
 * string through selectTable, turn the cursor into NewIndustryBean objects with parseCursor, and
 * close the cursor. Writes insert or update rows by cId inside one transaction. Most methods are
 * protected, and NewIndustryDBManager makes them public.
 */
package com.midavik.android.m.newdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.midavik.android.m.bean.NewIndustryBean;

import java.util.List;

public class NewIndustryBaseDBManager extends BaseDBManager {

	/**
	 * DISTINCT over only fId and fName gives one row per parent pair, so this cursor holds just
	 * those two columns.
	 */
	private static final String QUERYFSQL = "SELECT DISTINCT fId,fName FROM newIndustry";
	private static final String QUERYCSQL = "SELECT * FROM newIndustry where fName = ?";
	private static final String QUERYINDUSTRYBYNAMESQL = "SELECT * FROM newIndustry where cName = ?";
	private static final String QUERYBYIDSQL = "SELECT * FROM newIndustry where cId = ?";
	private static final String QUERYALLSQL = "SELECT * FROM newIndustry";
	/**
	 * SQLite fills _id itself. INSERTSQL depends on this column order, so the two statements must
	 * change together.
	 */
	private static final String CREATETABLESQL = "CREATE TABLE IF NOT EXISTS newIndustry(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"fId INTEGER,fName VARCHAR,fPinyin VARCHAR,fJianpin VARCHAR,cId INTEGER,cName VARCHAR,cPinyin VARCHAR,cJianpin VARCHAR)";
	/**
	 * NULL in the first slot lets AUTOINCREMENT pick _id. The eight placeholders follow the column
	 * order fId through cJianpin.
	 */
	private static final String INSERTSQL = "INSERT INTO newIndustry VALUES(NULL, ?, ?, ?, ?,?, ?, ?, ?)";
	private static final String CLEARSQL = "delete from newIndustry";

	protected NewIndustryBaseDBManager(Context context){
		super(context);
	}

	protected void createTable() {
		super.createTable(CREATETABLESQL);
	}

	protected List<NewIndustryBean> queryAll() {
		 Cursor cursor = selectTable(QUERYALLSQL,null);
		 List<NewIndustryBean> list = NewIndustryBean.parseCursor(cursor);
		 if(cursor!=null) {
			 cursor.close();
		 }
		 return list;
	}

	protected List<NewIndustryBean> queryFAll() {
		 Cursor cursor = selectTable(QUERYFSQL,null);
		 List<NewIndustryBean> list = NewIndustryBean.parseCursor(cursor);
		if(cursor!=null) {
			cursor.close();
		}
		 return list;
	}
	
	/**
	 * This query matches on the parent name, not on an id.
	 */
	protected List<NewIndustryBean> queryCAll(String fName) {
		 Cursor cursor = selectTable(QUERYCSQL,new String[]{fName});
		 List<NewIndustryBean> list = NewIndustryBean.parseCursor(cursor);
		if(cursor!=null) {
			cursor.close();
		}
		 return list;
	}

	/**
	 * If several rows share cName, only the first parsed row is returned. No match, or a null
	 * list, gives null.
	 */
	public NewIndustryBean queryIndustryByName(String cName) {
		Cursor cursor = selectTable(QUERYINDUSTRYBYNAMESQL, new String[]{cName});
		List<NewIndustryBean> list = NewIndustryBean.parseCursor(cursor);
		if (cursor != null) {
			cursor.close();
		}
		return (list == null || list.size() == 0) ? null : list.get(0);
	}
	
	public NewIndustryBean queryIndustryBycId(String cId) {
		Cursor cursor = selectTable(QUERYBYIDSQL, new String[]{cId});
		List<NewIndustryBean> list = NewIndustryBean.parseCursor(cursor);
		if(cursor != null) {
			cursor.close();
		}
		return (list == null || list.size() == 0) ? null : list.get(0);
	}

	/**
	 * Inserts or updates each bean by cId, all in one transaction, so datas must not be null. An
	 * exception from an update is printed and the loop goes on. An exception from an insert leaves
	 * the loop before setTransactionSuccessful, so endTransaction rolls back the whole batch.
	 */
	protected void addMulti(List<NewIndustryBean> datas) {
        getSQLiteDatabase().beginTransaction();
        try {
            for (NewIndustryBean data : datas) {
            	// String.valueOf gives the bound text, e.g. cId 7 is looked up as "7".
            	Cursor cursor = selectTable(QUERYBYIDSQL,new String[]{String.valueOf(data.cId)});
            	if(cursor != null && cursor.getCount() > 0){
					try {
						// update
						updateIndustry(data);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if(cursor != null){
							cursor.close();
						}
					}
            	} else {
            		if(cursor != null){
            			cursor.close();
            		}
            		// insert
            		exeSQL(INSERTSQL,new Object[]{data.fId,data.fName,data.fPinyin,data.fJianpin,data.cId,data.cName,data.cPinyin,data.cJianpin});
            	}
            }
            // This line is reached only if no insert threw. Without it, endTransaction discards
            // every row of the batch.
            getSQLiteDatabase().setTransactionSuccessful();
        } finally {
            getSQLiteDatabase().endTransaction();
        }
	}

	/**
	 * Overwrites every row with the bean's cId, using the values that parseContentValues builds. A
	 * null bean does nothing.
	 */
	protected void updateIndustry(NewIndustryBean data) {
		if(data != null) {
			ContentValues values = data.parseContentValues();
	    	String[] where = {String.valueOf(data.cId)};
	    	update("newIndustry", values, "cId = ?", where);
		}
	}

	/**
	 * Deletes all rows but keeps the table, by passing the delete statement to the
	 * createTable(String) helper.
	 */
	public void clear() {
		createTable(CLEARSQL);
	}
}
