/*
 * Keeps level-one filter entries (l1Id, l1Jianpin, l1Name, l1Pinyin) in a local SQLite table named
 * newFilter and returns them as NewFilterBean lists. Callers get the shared instance from
 * getInstance, which also makes sure the table exists. They then bulk-load rows with addMulti,
 * read them with queryAll, update a row by l1Id, or empty the table with clear.
 */
package com.midavik.android.m.newdb.newfilter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.midavik.android.m.bean.NewFilterBean;
import com.midavik.android.m.newdb.BaseDBManager;

import java.util.List;

public class NewFilterDBManager extends BaseDBManager {

    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS newFilter(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "l1Id INTEGER, " +
            "l1Jianpin VARCHAR," +
            "l1Name VARCHAR, " +
            "l1Pinyin VARCHAR" +
            ")";

    private static final String INSERT_DATA = "INSERT INTO newFilter(" +
            "l1Id, " +
            "l1Jianpin, " +
            "l1Name, " +
            "l1Pinyin) " +
            "VALUES(?, ?, ?, ?)";

    private static final String CLEAR_DATA = "delete from newFilter";

    private static final String QUERY_ALL = "SELECT * FROM newFilter";

    private static final String QUERY_BY_ID = "SELECT * FROM newFilter WHERE l1Id = ?";

    private static volatile NewFilterDBManager instance;

    /**
     * Double-checked lazy singleton; the volatile field makes a fully built instance visible to
     * other threads before they skip the lock.
     */
    public static NewFilterDBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NewFilterDBManager.class) {
                if (instance == null) {
                    instance = new NewFilterDBManager(context);
                }
                // createTable runs inside the lock only on calls that saw a null instance, so it
                // runs about once; IF NOT EXISTS makes a repeat run harmless.
                instance.createTable();
            }
        }
        return instance;
    }

    public NewFilterDBManager(Context context) {
        super(context);
    }

    protected void createTable() {
        super.createTable(CREATE_TABLE);
    }

    public List<NewFilterBean> queryAll() {
        // The cursor is closed only after parseCursor has turned it into a list, so the list does
        // not depend on the cursor staying open.
        Cursor cursor = selectTable(QUERY_ALL, null);
        List<NewFilterBean> list = NewFilterBean.parseCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * A null bean is ignored; otherwise every row whose l1Id matches gets the bean's values, and
     * no row changes if none matches.
     */
    public void updateNewFilter(NewFilterBean bean) {
        if (bean != null) {
            ContentValues contentValues = bean.parseContentValues();
            update("newFilter", contentValues, "l1Id = ?", new String[]{bean.l1Id + ""});
        }
    }

    /**
     * All inserts share one transaction; if any insert throws, setTransactionSuccessful is skipped
     * and endTransaction in finally rolls the whole batch back. Duplicates are not checked, so
     * loading the same list twice doubles the rows.
     */
    public void addMulti(List<NewFilterBean>lists) {
        this.getSQLiteDatabase().beginTransaction();
        try {
            for (NewFilterBean bean : lists) {
                exeSQL(INSERT_DATA, new Object[]{bean.l1Id, bean.l1Jianpin, bean.l1Name, bean.l1Pinyin});
            }
            this.getSQLiteDatabase().setTransactionSuccessful();
        } finally {
            this.getSQLiteDatabase().endTransaction();
        }
    }

    public void clear() {
        // A null where clause deletes every row.
        delete("newFilter", null, null);
    }
}
