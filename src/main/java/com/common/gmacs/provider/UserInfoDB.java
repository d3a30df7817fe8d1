/*
 * Opens and versions the gmacs_info.db database holding the user_info table that
 * GmacsProviderManager reads and writes. Creation and every version upgrade both go through
 * recreateTable, which drops user_info and builds it afresh.
 */
package com.common.gmacs.provider;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.common.gmacs.utils.GLog;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class UserInfoDB extends SQLiteOpenHelper {

    /**
     * Read in the constructor, so a change only affects helpers built afterwards.
     */
    public static String DB_NAME = "gmacs_info.db";
    /**
     * Base for the URIs that insert and upsert return, with the row id or count appended.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.common.gmacs/user_info");

    private final String TAG = UserInfoDB.class.getSimpleName();

    public UserInfoDB(Context context) {
        // Version 2; opening a file made at a lower version runs onUpgrade.
        super(context, DB_NAME, null, 2);
        GLog.d(TAG, DB_NAME);
    }

    /**
     * Dropping first means an upgrade starts empty and loses all stored users; an SQLException is
     * only logged, so the table can be missing afterwards.
     */
    private void recreateTable(SQLiteDatabase db) {

        try {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("DROP TABLE IF EXISTS user_info");
            } else {
                NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS user_info");
            }

            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("CREATE TABLE IF NOT EXISTS user_info( _id INTEGER PRIMARY KEY,user_id TEXT,user_source INTEGER DEFAULT -1,user_name TEXT,avatar TEXT,user_type INTEGER DEFAULT -1,gender INTEGER DEFAULT 0,nick_name TEXT,level INTEGER DEFAULT 0,remark TEXT);");
            } else {
                NBSSQLiteInstrumentation.execSQL(db,
                        "CREATE TABLE IF NOT EXISTS user_info( _id INTEGER PRIMARY KEY,user_id TEXT,user_source INTEGER DEFAULT -1,user_name TEXT,avatar TEXT,user_type INTEGER DEFAULT -1,gender INTEGER DEFAULT 0,nick_name TEXT,level INTEGER DEFAULT 0,remark TEXT);");
            }
        } catch (SQLException e) {
            GLog.d("couldn't create table in gmacs_info database", e);
        }

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        recreateTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreateTable(db);
    }
}
