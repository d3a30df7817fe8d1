/*
 * Reads, bulk-inserts and clears VersionBean rows through the BaseDaoManager. Errors are logged
 * there, so queryAll returns null on failure.
 */
package com.midavik.android.common.db;

import com.midavik.android.common.dbmodel.VersionBean;

import java.util.List;

public class VersionBeanDao extends BaseDao {
    public VersionBeanDao() {
        super(VersionBean.class);
    }

    public List<VersionBean> queryAll() {
        return getBaseDaoManager().queryForAll();
    }

    public void insert(List<VersionBean> list) {
        getBaseDaoManager().insert(list);
    }

    /*清空表*/
    public void clearTable() {
        getBaseDaoManager().clearTable();
    }
}
