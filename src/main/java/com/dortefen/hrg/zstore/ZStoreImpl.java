/*
 * Key-value store over one SharedPreferences file; reads go straight to the preferences, while
 * every put and remove goes through a single pending editor. With autoSave on, which is the
 * default, each write is applied at once. With it off, writes collect in that editor until save
 * applies them together, and reads don't see them before then.
 */
package com.dortefen.hrg.zstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortefen.hrg.platform.api.store.ZStoreApi;

/**
 * 基于SharedPreferences的ZStoreApi，一个storeName对应一个文件
 */
public class ZStoreImpl implements ZStoreApi {

    private final SharedPreferences sp;
    /**
     * Null when no change is pending; edit creates it and save clears it.
     */
    private SharedPreferences.Editor editor;
    private boolean autoSave = true;

    public ZStoreImpl(Context context, String storeName) {
        sp = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    @Override
    public ZStoreApi autoSave(boolean autoSave) {
        this.autoSave = autoSave;
        return this;
    }

    @Override
    public synchronized ZStoreApi edit() {
        if (editor == null) {
            editor = sp.edit();
        }
        return this;
    }

    @Override
    public synchronized void save() {
        if (editor != null) {
            // apply updates memory at once and writes the file in the background.
            editor.apply();
            editor = null;
        }
    }

    private void afterWrite() {
        if (autoSave) {
            save();
        }
    }

    @Override
    public boolean contains(String key) {
        return sp.contains(key);
    }

    @Override
    public synchronized ZStoreApi remove(String key) {
        // The lock is reentrant, so calling the synchronized edit here keeps editor non-null for
        // the next line.
        edit();
        editor.remove(key);
        afterWrite();
        return this;
    }

    @Override
    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    @Override
    public synchronized ZStoreApi putString(String key, String value) {
        edit();
        editor.putString(key, value);
        afterWrite();
        return this;
    }

    @Override
    public synchronized ZStoreApi putBoolean(String key, boolean value) {
        edit();
        editor.putBoolean(key, value);
        afterWrite();
        return this;
    }

    @Override
    public synchronized ZStoreApi putInt(String key, int value) {
        edit();
        editor.putInt(key, value);
        afterWrite();
        return this;
    }
}
