/*
 * Names the shared store and a per-user store; uid 123 gives "yc_user_store_123", and without a
 * login the name uses -101.
 */
package com.dortefen.client_framework.store;

import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.hrg.platform.api.store.ZStoreConfig;

/**
 * ZStore 的文件名：默认文件与用户文件的前缀
 */
public class ZStoreConfigImpl implements ZStoreConfig {

    @Override
    public String getDefaultStoreName() {
        return "yc_store";
    }

    @Override
    public String getUserStoreName() {
        return "yc_user_store_" + UserCenter.getUid();
    }
}
