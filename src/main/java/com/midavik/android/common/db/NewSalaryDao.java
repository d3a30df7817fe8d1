/*
 * Reads, bulk-inserts and clears NewSalary rows through the BaseDaoManager. A failed read returns
 * null, and a failed insert or clear is only logged.
 */
package com.midavik.android.common.db;

import com.midavik.android.common.dbmodel.NewSalary;

import java.util.List;

public class NewSalaryDao extends BaseDao {
    public NewSalaryDao() {
        super(NewSalary.class);
    }

    public List<NewSalary> queryAll(){
        return getBaseDaoManager().queryForAll();
    }
    public void insert(List<NewSalary> list) {
        getBaseDaoManager().insert(list);
    }

    /*清空表*/
    public void clearTable() {
        getBaseDaoManager().clearTable();
    }
}
