/*
 * Reads, bulk-inserts and clears ComSizeBean rows through the BaseDaoManager, and finds one row by
 * id.
 */
package com.midavik.android.common.db;

import com.midavik.android.common.dbmodel.ComSizeBean;

import java.util.List;

public class ComSizeBeanDao extends BaseDao {
    public ComSizeBeanDao() {
        super(ComSizeBean.class);
    }
    public List<ComSizeBean> queryAll(){
        return getBaseDaoManager().queryForAll();
    }
    public ComSizeBean queryFilterById(int id){
        ComSizeBean filterBean=new ComSizeBean();
        filterBean.id = id;
        // The cast is needed because the raw BaseDao makes queryForFirst return Object. Returns
        // null when no row has this id.
        return (ComSizeBean) getBaseDaoManager().queryForFirst(filterBean);
    }
    public void insert(List<ComSizeBean> list) {
        getBaseDaoManager().insert(list);
    }
    /*清空表*/
    public void clearTable() {
        getBaseDaoManager().clearTable();
    }
}
