/*
 * Abstract ORMLite helper over one SQLite file: a subclass supplies table creation and upgrade,
 * while this class adds DAO lookup per entity class, table drop and clear, and builder access.
 * Errors in these helpers are printed, not thrown.
 */
package com.midavik.android.common.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public abstract class DatabaseHelper extends OrmLiteSqliteOpenHelper{
    public DatabaseHelper(Context context, String dbName, int dbVersion) {
        // A null cursor factory makes SQLite use its default cursors.
        super(context, dbName, null, dbVersion);
    }

    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz)  {
        D dao = null;
        try {
            // Unlike the superclass, this catches the SQLException and returns null, so every
            // caller must handle a null DAO.
            dao = super.getDao(clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dao;
    }

    /* 删除数据表
   * @param clazz  表名对应的JavaBean
   * @param ifExists */
    public <T> void dropTable(Class<T> clazz, boolean ifExists) {
        try {
            // With ifExists true, a missing table is not an error.
            TableUtils.dropTable(getConnectionSource(),clazz,ifExists);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /* 清空数据表
  * @param clazz */
    public <T> void clearTable(Class<T> clazz) {
        try {
            TableUtils.clearTable(getConnectionSource(),clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
            /*获得查询构造器*/
            public <T> QueryBuilder<T, ?> getQueryBuilder(Class<T> clazz)throws SQLException,NullPointerException {
                // A null DAO from getDao shows up here as a NullPointerException, which the throws
                // clause declares.
                return getDao(clazz).queryBuilder();
            }
    /*获得删除构造器*/
    public <T> DeleteBuilder<T, ?> getDeleteBuilder(Class<T> clazz)throws SQLException,NullPointerException {
        return getDao(clazz).deleteBuilder();
    }
    /*获得更新构造器*/
    public <T> UpdateBuilder<T, ?> getUpdateBuilder(Class<T> clazz)throws SQLException,NullPointerException {
        return getDao(clazz).updateBuilder();
    }
    /* 释放资源*/
    @Override
    public void close() {
        super.close();
    }
}
