/*
 * Supplies the single DatabaseHelper instance that every BaseDaoManager uses, and defines the
 * schema. Seven entity tables are created when the database file is first made and dropped when
 * its version rises. The private constructor forces all access through getInstance.
 */
package com.midavik.android.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midavik.android.common.dbmodel.AboutUsBean;
import com.midavik.android.common.dbmodel.ComSizeBean;
import com.midavik.android.common.dbmodel.FilterBean;
import com.midavik.android.common.dbmodel.LevelBean;
import com.midavik.android.common.dbmodel.SkillBean;
import com.midavik.android.common.dbmodel.UserAgreementBean;
import com.midavik.android.common.dbmodel.VersionBean;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class MidavikDatabaseHepler extends DatabaseHelper {
    /**
     * Holds the one instance. Inside this class, DatabaseHelper used as a value means this field;
     * used as a type, it means the superclass.
     */
    private static MidavikDatabaseHepler DatabaseHelper=null;
    private MidavikDatabaseHepler(Context context, String dbName, int dbVersion) {
        super(context, dbName, dbVersion);
    }
    public static DatabaseHelper getInstance(Context context,String dbName, int dbVersion){
        // The instance is built only on the first call. That call's dbName and dbVersion fix the
        // file and schema version, and arguments in later calls are ignored.
        if(DatabaseHelper==null){
            DatabaseHelper=new MidavikDatabaseHepler(context,dbName,dbVersion);
        }
        return DatabaseHelper;
    }
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // All seven creations share one try, so an error on one table skips the tables after
            // it.
            TableUtils.createTable(connectionSource, FilterBean.class);
            TableUtils.createTable(connectionSource, AboutUsBean.class);
            TableUtils.createTable(connectionSource, ComSizeBean.class);
            TableUtils.createTable(connectionSource, LevelBean.class);
            TableUtils.createTable(connectionSource, SkillBean.class);
            TableUtils.createTable(connectionSource, UserAgreementBean.class);
            TableUtils.createTable(connectionSource, VersionBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // With ifExists true, dropping a table that was never created does not fail. As in
            // onCreate, one failure skips the remaining drops.
            TableUtils.dropTable(connectionSource, FilterBean.class, true);
            TableUtils.dropTable(connectionSource, AboutUsBean.class,true);
            TableUtils.dropTable(connectionSource, ComSizeBean.class,true);
            TableUtils.dropTable(connectionSource, LevelBean.class,true);
            TableUtils.dropTable(connectionSource, SkillBean.class,true);
            TableUtils.dropTable(connectionSource, UserAgreementBean.class,true);
            TableUtils.dropTable(connectionSource, VersionBean.class,true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
