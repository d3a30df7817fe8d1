/*
 * Builds a key-value store for the given store name.
 */
package com.dortefen.hrg.platform.api.store;

/**
 * 按文件名创建ZStoreApi
 */
public interface ZStoreFactory {

    ZStoreApi create(String storeName);
}
