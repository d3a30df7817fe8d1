/*
 * Reads, bulk-inserts and clears SalaryBean rows through the BaseDaoManager. A failed read returns
 * null, and a failed insert or clear is only logged.
 */
package com.midavik.android.common.db;

import com.midavik.android.common.dbmodel.SalaryBean;

import java.util.List;

public class SalaryBeanDao extends BaseDao {
    public SalaryBeanDao() {
        super(SalaryBean.class);
    }

    public List<SalaryBean> queryAll(){
        return getBaseDaoManager().queryForAll();
    }
    public void insert(List<SalaryBean> list) {
        getBaseDaoManager().insert(list);
    }

    /*清空表*/
    public void clearTable() {
        getBaseDaoManager().clearTable();
    }
}
