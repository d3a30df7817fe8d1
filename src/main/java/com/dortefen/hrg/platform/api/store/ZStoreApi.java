/*
 * Declares a key-value store of strings, booleans and ints; edit, remove, autoSave and the put
 * methods return a ZStoreApi, which lets calls be chained before save().
 */
package com.dortefen.hrg.platform.api.store;

/**
 * 键值存储
 */
public interface ZStoreApi {

    /**
     * 是否每次写入后自动保存
     */
    ZStoreApi autoSave(boolean autoSave);

    ZStoreApi edit();

    void save();

    boolean contains(String key);

    ZStoreApi remove(String key);

    String getString(String key, String defValue);

    boolean getBoolean(String key, boolean defValue);

    int getInt(String key, int defValue);

    ZStoreApi putString(String key, String value);

    ZStoreApi putBoolean(String key, boolean value);

    ZStoreApi putInt(String key, int value);
}
