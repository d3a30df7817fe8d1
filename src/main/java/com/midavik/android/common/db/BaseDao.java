/*
 * Holds one BaseDaoManager per DAO object, built for the given entity class against the
 * application from ServiceProvider.
 */
package com.midavik.android.common.db;

import com.dortefen.wand.spi.android.ServiceProvider;

public class BaseDao<T> {

    private BaseDaoManager baseDaoManager;

    public BaseDao(Class<T> clazz){
        baseDaoManager=new BaseDaoManager<T>(ServiceProvider.getApplication(), clazz);
    }

    public BaseDaoManager getBaseDaoManager() {
        return baseDaoManager;
    }
}
