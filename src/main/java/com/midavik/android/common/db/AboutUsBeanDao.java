/*
 * Reads, bulk-inserts and clears the AboutUsBean table through the BaseDaoManager. Database errors
 * are logged there, so queryAll returns null on failure instead of throwing.
 */
package com.midavik.android.common.db;

import com.midavik.android.common.dbmodel.AboutUsBean;

import java.util.List;

public class AboutUsBeanDao extends BaseDao {
    public AboutUsBeanDao() {
        super(AboutUsBean.class);
    }
    public List<AboutUsBean> queryAll(){
        return getBaseDaoManager().queryForAll();
    }

    public void insert(List<AboutUsBean> list) {
        getBaseDaoManager().insert(list);
    }
    /*清空表*/
    public void clearTable() {
        getBaseDaoManager().clearTable();
    }
}
