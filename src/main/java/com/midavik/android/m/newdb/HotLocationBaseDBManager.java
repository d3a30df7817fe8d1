/*
 * Keeps hot locations in the SQLite table hotLocation, each row holding a p group of columns (pId,
 * pName, pPinyin, pJianpin) and a c group (cId, cName, cPinyin, cJianpin), and maps rows to
 * HotLocationBean objects. Rows are keyed by cId: addMulti and updateHotLocation both match on it,
 * so a batch rewrites rows that share a cId instead of adding copies. createTable must run first.
 */
package com.midavik.android.m.newdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.midavik.android.m.bean.HotLocationBean;

import java.util.List;

public class HotLocationBaseDBManager extends BaseDBManager {

	protected HotLocationBaseDBManager(Context context) {
		super(context);
	}

	private final static String CLEARSQL = "delete from hotLocation";

	private final static String CREATETABLESQL = "CREATE TABLE IF NOT EXISTS hotLocation"
			+ "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "pId INTEGER,"
			+ "pName VARCHAR,"
			+ "pPinyin VARCHAR" + "," + "pJianpin VARCHAR," + "cId INTEGER,"
			+ "cName VARCHAR," + "cPinyin VARCHAR," + "cJianpin VARCHAR"
			+ ")";
	private final static String QUERYBYIDSQL = "SELECT * FROM hotLocation where cId = ?";
	private final static String QUERYALLSQL = "SELECT * FROM hotLocation";

	/**
	 * NULL fills _id for AUTOINCREMENT; the eight placeholders map by position to pId through
	 * cJianpin, so the argument order in addMulti must match the table.
	 */
	private final static String INSERTSQL = "INSERT INTO hotLocation VALUES"
			+ "(NULL, ?, ?, ?, ?,?, ?, ?, ?)";

	protected void createTable() {
		super.createTable(CREATETABLESQL);
	}

	protected List<HotLocationBean> queryAll() {
		Cursor cursor = selectTable(QUERYALLSQL, null);
		List<HotLocationBean> results = HotLocationBean.parseCursor(cursor);
		if (cursor != null) {
			cursor.close();
		}
		return results;
	}

	/**
	 * add info to the database
	 * 
	 * @param lists
	 */
	protected void addMulti(List<HotLocationBean> lists) {
		getSQLiteDatabase().beginTransaction();
		try {
			for (HotLocationBean bean : lists) {
				// Upsert by cId: a match is updated, otherwise a row is inserted. Sending cId 5 in
				// two separate batches therefore leaves one row, not two.
				Cursor cursor = selectTable(QUERYBYIDSQL,
						new String[] { String.valueOf(bean.cId) });
				if (cursor != null && cursor.getCount() > 0) {
					try {
						updateHotLocation(bean);
					} catch (Exception e) {
						// A failed update is printed and swallowed so the remaining beans are
						// still processed.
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
					exeSQL(
							INSERTSQL,
							new Object[] { bean.pId, bean.pName, bean.pPinyin,
									bean.pJianpin, bean.cId, bean.cName,
									bean.cPinyin, bean.cJianpin });
				}
			}
			// Commits only after every bean was handled; any exception thrown out of the loop
			// leaves the transaction unmarked, so endTransaction rolls it back.
			getSQLiteDatabase().setTransactionSuccessful();
		} finally {
			getSQLiteDatabase().endTransaction();
		}
	}

	/**
	 * update one record
	 */
	protected void updateHotLocation(HotLocationBean bean) {
		if (bean != null) {
			ContentValues values = bean.parseContentValues();
			String whereClause = "cId = ?";
			String[] whereArgs = { String.valueOf(bean.cId) };
			update("hotLocation", values, whereClause, whereArgs);
		}
	}

	/**
	 * Passes the delete statement to the same createTable(String) helper that runs CREATETABLESQL;
	 * the statement removes rows only, leaving the table defined.
	 */
	public void clear() {
		createTable(CLEARSQL);
	}

}
