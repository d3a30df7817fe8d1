/*
 * Stores hot keywords in the SQLite table hotKeyWord and maps rows to HotKeyWordBean objects.
 * createTable must run before the other methods. addMulti upserts a batch by the id column inside
 * one transaction, updateHotKeyWord rewrites rows with a matching id, queryAll reads every row
 * back, and clear deletes all rows while keeping the table.
 */
package com.midavik.android.m.newdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.midavik.android.m.bean.HotKeyWordBean;

import java.util.List;

public class HotKeyWordBaseDBManager extends BaseDBManager
{

	public HotKeyWordBaseDBManager(Context context)
	{
		super(context);
	}

	private final static String CLEARSQL = "delete from hotKeyWord";

	/**
	 * INSERTSQL relies on this column order: _id, id, jianpin, name, pinyin.
	 */
	private final static String CREATETABLESQL = "CREATE TABLE IF NOT EXISTS hotKeyWord"
			+ "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "id INTEGER,"
			+ "jianpin VARCHAR,"
			+ "name VARCHAR," + "pinyin VARCHAR" + ")";
	private final static String QUERYBYIDSQL = "SELECT * FROM hotKeyWord where id = ?";
	private final static String QUERYALLSQL = "SELECT * FROM hotKeyWord";
	/**
	 * The leading NULL lets AUTOINCREMENT assign _id; the four placeholders must follow the column
	 * order above.
	 */
	private final static String INSERTSQL = "INSERT INTO hotKeyWord VALUES"
			+ "(NULL, ?, ?, ?, ?)";
	protected void createTable()
	{
		super.createTable(CREATETABLESQL);
	}

	protected List<HotKeyWordBean> queryAll()
	{
		Cursor cursor = selectTable(QUERYALLSQL, null);
		List<HotKeyWordBean> results = HotKeyWordBean.parseCursor(cursor);
		if (cursor != null) {
			cursor.close();
		}
		return results;
	}

	/**
	 * add info to the database
	 * 
	 * @param hotKeyWordBean_
	 */
	protected void addMulti(List<HotKeyWordBean> hotKeyWordBean_)
	{
		getSQLiteDatabase().beginTransaction();
		try
		{
			for (HotKeyWordBean bean : hotKeyWordBean_)
			{
				// Looks up rows by id, so a bean whose id is already stored is updated instead of
				// being inserted a second time.
				Cursor cursor = selectTable(QUERYBYIDSQL,
						new String[]
						{ String.valueOf(bean.id) });
				if (cursor != null && cursor.getCount() > 0) {
					try {
						updateHotKeyWord(bean);
					} catch (Exception e) {
						// A failed update of one bean is printed and swallowed, so the rest of the
						// batch still runs and commits.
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
					exeSQL(INSERTSQL, new Object[]
					{ bean.id, bean.jianpin, bean.name, bean.pinyin });
				}
			}
			// Reached only when the loop finishes; an exception from a lookup, an insert or a null
			// list skips it, and endTransaction then rolls back the whole batch.
			getSQLiteDatabase().setTransactionSuccessful();
		} finally
		{
			getSQLiteDatabase().endTransaction();
		}
	}

	/**
	 * update one record
	 */
	protected void updateHotKeyWord(HotKeyWordBean hotKeyWordBean_)
	{
		if (hotKeyWordBean_ != null) {
			ContentValues values = hotKeyWordBean_.parseContentValues();
			String whereClause = "id = ?";
			String[] whereArgs = { String.valueOf(hotKeyWordBean_.id) };
			update("hotKeyWord", values, whereClause, whereArgs);
		}
	}

	public void clear()
	{
		createTable(CLEARSQL);
	}

}
