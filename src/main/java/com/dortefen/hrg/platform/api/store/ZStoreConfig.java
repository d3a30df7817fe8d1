/*
 * Gives the two names a store can be opened under.
 */
package com.dortefen.hrg.platform.api.store;

/**
 * 存储配置：默认文件名与用户文件名前缀
 */
public interface ZStoreConfig {

    String getDefaultStoreName();

    String getUserStoreName();
}
