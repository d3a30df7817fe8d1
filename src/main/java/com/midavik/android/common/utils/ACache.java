/*
 * File-backed cache with one file per key under the ACache folder of the app cache directory,
 * shared through a lazily created instance. Each file holds a serialized long deadline followed by
 * the serialized value. put writes both parts, and getAsObject reads the deadline first and reads
 * the value only if it is still live. Reads, writes and removals are synchronized on the instance,
 * so calls through it do not interleave.
 */
package com.midavik.android.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个 key 一个文件（应用 cache 目录下 ACache/），可带保存时间（秒）
 */
public class ACache {

    private static ACache instance;
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            instance = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return instance;
    }

    private File file(String key) {
        // Files are named by the key's hashCode in decimal; for example, key "abc" maps to file
        // "96354". A null key throws NullPointerException.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        put(key, (Serializable) value);
    }

    public void put(String key, String value, int saveTime) {
        put(key, (Serializable) value, saveTime);
    }

    public void put(String key, Serializable value) {
        // Deadline -1 marks an entry that never expires.
        write(key, value, -1);
    }

    public void put(String key, Serializable value, int saveTime) {
        // saveTime is in seconds and becomes an absolute deadline in milliseconds. saveTime 60
        // stored at t ms gives t + 60000. The long multiply avoids int overflow.
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    private synchronized void write(String key, Serializable value, long deadline) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (Exception e) {
            // Write failures are only logged; the caller receives no signal.
            LogUtil.e("ACache", "put " + key + ": " + e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 过期或读不出时删除并返回 null
     */
    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        Object value = null;
        boolean expired = true;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            long deadline = in.readLong();
            // An entry expires only when it has a real deadline that has passed. An expired value
            // is never deserialized.
            expired = deadline != -1 && System.currentTimeMillis() > deadline;
            value = expired ? null : in.readObject();
        } catch (Exception e) {
            LogUtil.e("ACache", "get " + key + ": " + e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
        // A null value covers expiry, read errors and a stored null. In each case the file is
        // deleted, so the next read is a plain miss.
        if (value == null) {
            file.delete();
        }
        return value;
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        // A value that is not a String reads as null here, but its file is kept because
        // getAsObject returned it.
        return value instanceof String ? (String) value : null;
    }

    public synchronized boolean remove(String key) {
        // Returns false when no file existed for the key.
        return file(key).delete();
    }
}
