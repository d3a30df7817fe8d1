/*
 * Reads, bulk-inserts and clears LevelBean rows, and finds them by an equality match on id or
 * name.
 */
package com.midavik.android.common.db;

import com.midavik.android.common.dbmodel.LevelBean;

import java.util.List;

public class LevelBeanDao extends BaseDao {
    public LevelBeanDao() {
        super(LevelBean.class);
    }

    public List<LevelBean> queryAll(){
        return getBaseDaoManager().queryForAll();
    }

    public List<LevelBean> queryById(int parentid){
            String columnName="id";
        // The parentid argument is compared with the id column, not a parent column, so this
        // returns the rows with that id.
        return getBaseDaoManager().queryForAll(columnName,parentid);
    }

    public List<LevelBean> queryByName(String name) {
        String columnName="name";
        return getBaseDaoManager().queryForAll(columnName,name) ;
    }

    public void insert(List<LevelBean> list) {
        getBaseDaoManager().insert(list);
    }

    /*清空表*/
    public void clearTable() {
        getBaseDaoManager().clearTable();
    }
}
