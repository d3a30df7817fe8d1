/*
 * Keeps industries in the SQLite table industry, each row holding an f group (fId, fName, fPinyin,
 * fJianpin) and a c group (cId, cName, cPinyin, cJianpin), and turns query results into
 * IndustryBean lists through IndustryBean.parseCursor. Besides full reads it offers the distinct f
 * pairs, every row under one fName, and single-row lookups by cName or cId. Writes go through
 * addMulti, which upserts by cId in one transaction, and updateIndustry. Each query closes its
 * cursor after parsing.
 */
package com.midavik.android.m.newdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.midavik.android.m.bean.IndustryBean;

import java.util.List;

public class IndustryBaseDBManager extends BaseDBManager {

	protected IndustryBaseDBManager(Context context) {
		super(context);
	}

	private final static String CLEARSQL = "delete from industry";

	private final static String CREATETABLESQL = "CREATE TABLE IF NOT EXISTS industry"
			+ "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "fId INTEGER,"
			+ "fName VARCHAR,"
			+ "fPinyin VARCHAR" + "," + "fJianpin VARCHAR," + "cId INTEGER,"
			+ "cName VARCHAR," + "cPinyin VARCHAR," + "cJianpin VARCHAR"
			+ ")";
	/**
	 * Serves both the single lookup by cId and addMulti's choice between update and insert.
	 */
	private final static String QUERYBYIDSQL = "SELECT * FROM industry where cId = ?";
	private final static String QUERYCSQL = "SELECT * FROM industry where fName = ?";
	/**
	 * Returns only fId and fName, one row per distinct pair, so parseCursor receives a cursor
	 * without the c columns.
	 */
	private final static String QUERYFSQL = "SELECT DISTINCT fId,fName FROM industry";
	
	private final static String QUERYINDUSTRYBYNAMESQL = "SELECT * FROM industry where cName = ?";
	
	private final static String QUERYALLSQL = "SELECT * FROM industry";
	
	private final static String INSERTSQL = "INSERT INTO industry VALUES"
			+ "(NULL, ?, ?, ?, ?,?, ?, ?, ?)";

	protected void createTable() {
		super.createTable(CREATETABLESQL);
	}

	protected List<IndustryBean> queryAll() {
		Cursor cursor = selectTable(QUERYALLSQL, null);
		List<IndustryBean> results = IndustryBean.parseCursor(cursor);
		if (cursor != null) {
			cursor.close();
		}
		return results;
	}

	protected List<IndustryBean> queryFAll() {
		Cursor cursor = selectTable(QUERYFSQL, null);
		List<IndustryBean> results = IndustryBean.parseCursor(cursor);
		if (cursor != null) {
			cursor.close();
		}
		return results;
	}

	/**
	 * Matches on the fName text rather than fId and returns every row stored under that name.
	 */
	protected List<IndustryBean> queryCAll(String fName) {
		Cursor cursor = selectTable(QUERYCSQL, new String[] { fName });
		List<IndustryBean> results = IndustryBean.parseCursor(cursor);
		if (cursor != null) {
			cursor.close();
		}
		return results;
	}
	
	/**
	 * Returns the first parsed row, or null when nothing matches. The query has no ORDER BY, so if
	 * several rows share a cName, the SQL does not fix which one comes first.
	 */
	public IndustryBean queryIndustryByName (String cName) {
		Cursor cursor = selectTable(QUERYINDUSTRYBYNAMESQL, new String[]{cName});
		List<IndustryBean> listBean = IndustryBean.parseCursor(cursor);
		if (cursor != null) {
			cursor.close();
		}
		if (listBean == null || listBean.size() == 0) {
			return null;
		}
		return listBean.get(0);
	}
	
	/**
	 * Takes cId as a String because it is bound directly as a selection argument; the same
	 * first-or-null rule as queryIndustryByName applies.
	 */
	public IndustryBean queryIndustryBycId (String cId) {
		Cursor cursor = selectTable(QUERYBYIDSQL, new String[]{cId});
		List<IndustryBean> listBean = IndustryBean.parseCursor(cursor);
		if (cursor != null) {
			cursor.close();
		}
		if (listBean == null || listBean.size() == 0) {
			return null;
		}
		return listBean.get(0);
	}
	

	/**
	 * add info to the database
	 * 
	 * @param lists
	 */
	protected void addMulti(List<IndustryBean> lists) {
		getSQLiteDatabase().beginTransaction();
		try {
			for (IndustryBean bean : lists) {
				// Upsert by cId: an existing match is updated, otherwise a new row is inserted
				// with NULL for _id.
				Cursor cursor = selectTable(QUERYBYIDSQL,
						new String[] { String.valueOf(bean.cId) });
				if (cursor != null && cursor.getCount() > 0) {
					try {
						updateIndustry(bean);
					} catch (Exception e) {
						// A failed update is printed and swallowed so the batch continues.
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
					exeSQL(INSERTSQL, new Object[] { bean.fId, bean.fName,
							bean.fPinyin, bean.fJianpin, bean.cId, bean.cName,
							bean.cPinyin, bean.cJianpin });
				}
			}
			// Reached only if the whole loop completes; otherwise endTransaction rolls back every
			// insert and update of this batch.
			getSQLiteDatabase().setTransactionSuccessful();
		} finally {
			getSQLiteDatabase().endTransaction();
		}
	}

	/**
	 * update one record
	 */
	protected void updateIndustry(IndustryBean bean) {
		if (bean != null) {
			ContentValues values = bean.parseContentValues();
			String whereClause = "cId = ?";
			String[] whereArgs = { String.valueOf(bean.cId) };
			// Rewrites every row with this cId from the bean's ContentValues; a null bean is
			// ignored.
			update("industry", values, whereClause, whereArgs);
		}
	}

	public void clear() {
		createTable(CLEARSQL);
	}

}
