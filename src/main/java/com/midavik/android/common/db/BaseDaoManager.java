/*
 * Wraps ORMLite operations on one entity class: each call fetches that class's DAO or builder from
 * a DatabaseHelper and runs one statement. Every manager gets its helper from
 * MidavikDatabaseHepler.getInstance, so all managers share one helper and one database. Failures
 * never reach the caller: SQLExceptions are logged or printed, and the method returns its starting
 * value of null, 0 or false. Several methods declare their own type parameter T, which shadows the
 * class's T, so their arguments and results are not tied to the entity type.
 */
package com.midavik.android.common.db;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class BaseDaoManager<T>{
/**
 * Singleton helper shared with every other manager; close() sets this manager's reference to null.
 */
private DatabaseHelper dbHelper;
    /**
     * Entity class that decides which table every call works on.
     */
    private Class<T> clazz;

    public BaseDaoManager(Context context, Class<T> clazz) {
        this.clazz=clazz;
        DBParam params=new DBParam();
        // The first getInstance call decides the database name and version. Later calls, including
        // those from the other constructor, return that same helper and ignore their params.
        dbHelper =MidavikDatabaseHepler.getInstance(context,params.getDbName(),params.getDbVersion());
    }

    public BaseDaoManager(Context context, Class<T> clazz, DBParam params) {
        this.clazz=clazz;
        dbHelper =MidavikDatabaseHepler.getInstance(context,params.getDbName(),params.getDbVersion());
    }

    /* 删除数据表
         * @param ifExists */
        public <T> void dropTable( boolean ifExists) {
            dbHelper.dropTable(clazz,ifExists);
        }
    /**
     * 创建表
     *
     */
    public <T> void createTable() {
        try {
            // Errors are printed and dropped, so the caller cannot tell that an existing table or
            // a failure stopped the creation.
            TableUtils.createTable(dbHelper.getConnectionSource(), clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /* 清空数据表 */
        public <T> void clearTable() {
            dbHelper.clearTable(clazz);
        }

    /*获得查询构造器*/
    public <T> QueryBuilder<T, ?> getQueryBuilder() {
        QueryBuilder qb = null;
        try {
            // Catches any Exception, not just SQLException, so a NullPointerException from a null
            // DAO also ends in a null builder.
            qb=dbHelper.getQueryBuilder(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qb;
    }
    /*获得删除构造器*/
    public <T> DeleteBuilder<T, ?> getDeleteBuilder() {
        DeleteBuilder db = null;
        try {
           db=dbHelper.getDeleteBuilder(clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return db;
    }
    /*获得更新构造器*/
    public <T> UpdateBuilder<T, ?> getUpdateBuilder() {
        UpdateBuilder ub = null;
        try {
            ub=dbHelper.getUpdateBuilder(clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ub;
    }

    // Check if table exists
    public <T> boolean isTableExists() {
        boolean exist = false;
        try {
            // False means either that the table is missing or that the check failed.
            Dao dao = dbHelper.getDao(clazz);
            exist = dao.isTableExists();
        } catch (SQLException e) {
            Log.e("DB", "不存在这张表");
        }
        return exist;
    }

    // Count of table
    public <T> long countOf() {
        long count = 0;
        try {
            Dao dao = dbHelper.getDao(clazz);
            // 0 means either an empty table or a failed count.
            count = dao.countOf();
        } catch (SQLException e) {
            Log.e("DB", "查询表中数据数量错误");
        }
        return count;
    }

    // Insert or update an object
    public Dao.CreateOrUpdateStatus insertOrUpdate(T obj) {
        Dao.CreateOrUpdateStatus status = null;
        try {
            Dao<T, ?> dao = dbHelper.getDao(clazz);
            // ORMLite looks up obj by its id. A row with that id is updated, otherwise a new row
            // is created. The status reports which happened and how many rows changed, and it is
            // null after a failure.
            status = dao.createOrUpdate(obj);
        } catch (SQLException e) {
            Log.e("DB", "插入错误");
        }
        return status;
    }

    /**
     * 避免重复添加同一条数据
     * @param clazz
     * @param obj
     *            被添加的对象
     * @return 添加结果  */
    public <T> T insertIfNotExists(Class<T> clazz, T obj) {
        T t=null;
        try {
            // Uses the class passed in, not the manager's clazz. If a row with obj's id already
            // exists, that stored row is returned instead of inserting.
            Dao<T, ?> dao = dbHelper.getDao(clazz);
            t= dao.createIfNotExists(obj);
        } catch (SQLException e) {
            Log.e("DB", "插入错误");
        }
        return t;
    }

    /* 保存一个数据对象
     * @param obj  */
    public int insert(T obj){
        int row=0;
        try {
            Dao<T, ?> dao = dbHelper.getDao(clazz);
            // Returns the number of rows created, or 0 once an exception has been logged.
            row= dao.create(obj);
        } catch (SQLException e) {
            Log.e("DB", "插入错误");
        }
        return row;
    }

    public int insert(Collection<T> data ){
        int row=0;
        try {
            Dao<T, ?> dao = dbHelper.getDao(clazz);
            // Returns the number of rows created for the whole collection, or 0 after a logged
            // failure.
            row= dao.create(data);
        } catch (SQLException e) {
            Log.e("DB", "插入错误");
        }
        return row;
    }
    /* 返回全部的数据
         * @return List<T> */
    public <T> List<T> queryForAll() {
        List<T> list = null;
        try {
            Dao dao = dbHelper.getDao(clazz);
            list = dao.queryForAll();
        } catch (SQLException e) {
            Log.e("DB", "查询错误");
        }
        return list;
    }
    /* 返回指定字段等于给定值的数据
              * @return List<T> */
    public <T> List<T> queryForAll(String columnName,T value) {
        List<T> list = null;
        try {
            Dao dao = dbHelper.getDao(clazz);
            // Runs WHERE columnName = value. Because T is the method's own type parameter, value
            // may be an Integer or a String, as the DAOs pass.
            list = dao.queryForEq(columnName,value);
        } catch (SQLException e) {
            Log.e("DB", "查询错误");
        }
        return list;
    }
    //返回按条件查询到的List的第一个元素
    public T queryForFirst(T condition) {
        try {
            // queryForMatching turns each field of condition that differs from its type's default
            // (null, 0, false) into an equality test joined with AND. A probe with pinyin and id
            // set therefore matches on both.
            List<T> list = dbHelper.getDao(clazz).queryForMatching(condition);
            if (list != null && !list.isEmpty()) {
                return list.get(0);//只返回第一个元素
            }
        } catch (SQLException e) {
            Log.e("DB", "查询错误");
        }
        // null both when nothing matches and after a logged error.
        return null;
    }
    /*
     * 从start开始，取size条数据
     * @param start
     * @param size  */
    public <T> List<T> queryStartToMax(long start, long size) {
        List<T> list = null;
        // Nothing is queried, and null is returned, when both arguments are 0 or less. Examples:
        // (0, 10) applies only limit 10; (5, 0) applies only offset 5; (5, 10) skips five rows and
        // returns up to ten.
        if(start>0||size>0){
            Dao dao = null;
            try {
                if(start<=0&&size>0){
                    dao = dbHelper.getDao(clazz);
                    list = dao.queryBuilder().limit(size).query();
                }else if(start>0&&size<=0){
                    dao = dbHelper.getDao(clazz);
                    list = dao.queryBuilder().offset(start).query();
                }else{
                    dao = dbHelper.getDao(clazz);
                    list = dao.queryBuilder().offset(start).limit(size).query();
                }
            } catch (SQLException e) {
                Log.e("DB", "查询错误");
            }
        }
        return list;
    }
    /*根据给定键值对(字段名-值)，在表里面检索数据，检索结果是一个集合
         * @param fieldValues 字段名-值对
         * @return 对应的所有数据 */
        public <T> List<T> queryForFieldValues(Map<String,Object> fieldValues) {
            List<T> list = null;
            try {
                Dao dao = dbHelper.getDao(clazz);
                // Each map key is a column name, and each entry adds column = value, joined with
                // AND.
                list = dao.queryForFieldValues(fieldValues);
            } catch (SQLException e) {
                Log.e("DB", "查询错误");
            }
            return list;
        }
   /*删除多个数据
          * @param data  */
         public int delete(Collection<T> data ){
             int row=0;
             try {
                 Dao<T, ?> dao = dbHelper.getDao(clazz);
                 // Deletes by the ids of the given objects and returns how many rows were removed,
                 // or 0 after an error.
                 row= dao.delete(data);
             } catch (SQLException e) {
                 Log.e("DB", "删除数据错误");
             }
             return row;
         }
 /*删除单个
         * @param obj  */
       public int  delete(T obj){
        int row=0;
           try {
               Dao<T, ?> dao = dbHelper.getDao(clazz);
               row= dao.delete(obj);
           } catch (SQLException e) {
               Log.e("DB", "删除数据错误");
           }
           return row;
       }
    // Update an object
    public int update(T obj) {
        int row=0;
        try {
            Dao<T, ?> dao = dbHelper.getDao(clazz);
            // Writes obj's fields into the row with the same id. Returns 0 if no row has that id.
            row= dao.update(obj);
        } catch (SQLException e) {
            Log.e("DB", "删除数据错误");
        }
        return row;
    }
    // Refresh an object
    public int refresh(T obj) {
        int row=0;
        try {
            Dao<T, ?> dao = dbHelper.getDao(clazz);
            // Reloads obj's fields from the row with its id, overwriting any in-memory changes.
            row= dao.refresh(obj);
        } catch (SQLException e) {
            Log.e("DB", "刷新数据错误");
        }
        return row;
    }
    /* 释放占用的资源*/
            public void close() {
                // The helper is shared, so closing it here closes it for every manager. Only this
                // manager's reference is cleared, and a second call does nothing.
                if (dbHelper != null) {
                    dbHelper.close();
                    dbHelper=null;
                }
            }

}
