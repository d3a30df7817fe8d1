/*
 * Stores welfare categories and their items in the flat SQLite table welfare, one row per item,
 * each carrying its category's welfareid and welfarename. queryAll rebuilds the nesting: it lists
 * the distinct category pairs, then queries each pair's items into the bean's welfareListBeans.
 * addMulti goes the other way, turning each WelfareBean into one ContentValues per item and
 * replacing that category's rows inside one transaction.
 */
package com.midavik.android.m.newdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.midavik.android.m.bean.WelfareBean;
import com.midavik.android.m.bean.WelfareListBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class WelfareBaseDBManager extends BaseDBManager {
	private static final String CREATETABELSQL = "CREATE TABLE IF NOT EXISTS welfare(_id INTEGER PRIMARY KEY AUTOINCREMENT,welfareid INTEGER,welfarename VARCHAR,welfarelistid INTEGER,welfarelistname VARCHAR)";
	private static final String QUERYDISTINCTBY_WELFAREID = "SELECT DISTINCT welfareid,welfarename FROM welfare";
	private static final String QUERYBYIDSQL = "SELECT * FROM welfare where welfareid = ? and welfarename = ?";
	private static final String CLEARSQL = "delete from welfare";
	
	private volatile static WelfareBaseDBManager instance = null;

	/**
	 * Unlike the other managers, createTable runs only right after the instance is built, once per
	 * process.
	 */
	public static WelfareBaseDBManager getInstance(Context context) {
		if (instance == null) {
			synchronized (WelfareBaseDBManager.class) {
				if (instance == null) {
					instance = new WelfareBaseDBManager(context);
					instance.createTable();
				}
			}
		}
		return instance;
	}

	private WelfareBaseDBManager(Context context) {
		super(context);
	}

	protected void createTable() {
		super.createTable(CREATETABELSQL);
	}

	/**
	 * Runs one extra query per category, so N distinct categories cost N+1 queries. Example: rows
	 * (1, A, 10, x) and (1, A, 11, y) give one WelfareBean with id 1 and name A, holding two list
	 * items, 10 and 11.
	 */
	public ArrayList<WelfareBean> queryAll() {
		ArrayList<WelfareBean> welfareArray = new ArrayList<WelfareBean>();
		Cursor cursor = selectTable(QUERYDISTINCTBY_WELFAREID, null);
		if (cursor != null) {
			int _idColumnIndex = cursor.getColumnIndex("welfareid");
			int welfareNameColumnIndex = cursor
					.getColumnIndex("welfarename");
			while (cursor.moveToNext()) {
				WelfareBean wb = new WelfareBean();
				wb.id = cursor.getInt(_idColumnIndex);
				wb.name = cursor.getString(welfareNameColumnIndex);
				Cursor listCursor = selectTable(QUERYBYIDSQL,
						new String[] { String.valueOf(wb.id), wb.name });
				if (listCursor != null) {
					int welfareListColumnIndex = listCursor.getColumnIndex("welfarelistid");
					int welfareListNameColumnIndex = listCursor.getColumnIndex("welfarelistname");
					while (listCursor.moveToNext()) {
						WelfareListBean welfareListBean = new WelfareListBean();
						welfareListBean.id = listCursor.getInt(welfareListColumnIndex);
						welfareListBean.name = listCursor.getString(welfareListNameColumnIndex);
						wb.welfareListBeans.add(welfareListBean);
					}
					listCursor.close();
				}
				welfareArray.add(wb);
			}
			cursor.close();
		}
		return welfareArray;
	}

	public void addMulti(List<WelfareBean> mlist) {
		getSQLiteDatabase().beginTransaction();
		try {
			// 循环批量插入
			for (WelfareBean wb : mlist) {
				List<ContentValues> values = wb.parseContentValues();
				boolean result = false;
				//判断是否已经有这条数据，有则先更新，之后仍插入全部数据
				Cursor cursor = selectTable(QUERYBYIDSQL,new String[] { String.valueOf(wb.id), wb.name });
				result = cursor != null && cursor.getCount() > 0;
				// For an existing category, updateWelfare first rewrites every row with that
				// welfareid. The rows matching both id and name are then deleted, so after the
				// insert loop below that pair holds exactly the rows in values.
				if(result){
					try {
						updateWelfare(wb, values);
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
					getSQLiteDatabase().delete("welfare", "welfareid = ? and welfarename = ?",
							new String[] { String.valueOf(wb.id), wb.name });
				}else if (cursor != null) {
					cursor.close();
				}
				// Inserts one row per ContentValues whether or not the category existed. An
				// exception here leaves setTransactionSuccessful unreached, so the whole batch
				// rolls back.
				for (ContentValues vc : values) {
					if (!((Object) this instanceof SQLiteDatabase)) {
						insert("welfare", "", vc);
					} else {
						NBSSQLiteInstrumentation.insert((SQLiteDatabase) (Object) this, "welfare", "", vc);
					}
				}
			}
			getSQLiteDatabase().setTransactionSuccessful();
		} finally {
			getSQLiteDatabase().endTransaction();
		}
	}

	/**
	 * Applies each ContentValues in turn to all rows with the bean's welfareid, ignoring the name;
	 * where entries set the same columns, the last entry wins.
	 */
	protected void updateWelfare(WelfareBean tMsg, List<ContentValues> values) {
		if (tMsg == null)
			return;
		for(ContentValues vc : values){
			String whereClause = "welfareid = ?";
			String[] whereArgs = new String[] { String.valueOf(tMsg.id) };
			if (!((Object) this instanceof SQLiteDatabase)) {
				update("welfare", vc, whereClause, whereArgs);
			} else {
				NBSSQLiteInstrumentation.update((SQLiteDatabase) (Object) this, "welfare", vc, whereClause, whereArgs);
			}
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
