/*
 * Reads, bulk-inserts and clears UserAgreementBean rows through the BaseDaoManager. Errors are
 * logged there, so queryAll returns null on failure.
 */
package com.midavik.android.common.db;

import com.midavik.android.common.dbmodel.UserAgreementBean;

import java.util.List;

public class UserAgreementDao extends BaseDao{
    public UserAgreementDao( ) {
        super(UserAgreementBean.class);
    }
public List<UserAgreementBean> queryAll(){
    return getBaseDaoManager().queryForAll();
}

    public void insert(List<UserAgreementBean> list) {
        getBaseDaoManager().insert(list);
    }

    /*清空表*/
    public void clearTable() {
        getBaseDaoManager().clearTable();
    }
}
