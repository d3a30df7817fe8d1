package com.midavik.android.m.newdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the dictionary database (cities, industries, jobs, filters ...) that FileUtil copies from the
 * assets. Each manager creates its own tables with CREATE TABLE IF NOT EXISTS.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "midavik.db";
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
