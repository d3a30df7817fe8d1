/*
 * Hands out generated string keys for stored objects, so an object can be passed by key, for
 * example in an Intent extra, and fetched or removed later. Entries sit in a strongly held eden
 * map until a new put finds it at capacity. Eden is then moved into a WeakHashMap guarded by a
 * lock, where an entry lasts only while its key string stays strongly reachable elsewhere. get and
 * pop search eden first, then the weak map.
 */
package com.dortefen.hrg.utils;

import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeakCache {
    /**
     * With a capacity of one, each put spills whatever eden holds into perm before storing the new
     * entry.
     */
    private static final int MAX_REF_CAPACITY = 1;
    /**
     * Seeded with the current time and incremented per key, so keys are unique within the process.
     */
    private static final AtomicLong atomicLong = new AtomicLong(System.currentTimeMillis());
    private static final Lock lock = new ReentrantLock();
    private final static Map eden = new ConcurrentHashMap<String, Object>();
    private final static Map perm = new WeakHashMap<String, Object>();

    private WeakCache() {
    }

    private static void put(String key, Object data) {
        Map eden = WeakCache.eden;
        if (eden.size() >= MAX_REF_CAPACITY) {
            lock.lock();
            try {
                perm.putAll(eden);
            } finally {
                lock.unlock();
            }
            eden.clear();
        }
        eden.put(key, data);
    }

    public static String put(Object obj) {
        String key = createKey();
        put(key, obj);
        return key;
    }

    /**
     * A hit found only in perm is copied back into eden directly, without the spill step, so eden
     * can briefly hold more than one entry.
     */
    public static <V> V get(String key) {
        Map eden = WeakCache.eden;
        Object obj = eden.get(key);
        if (obj == null) {
            lock.lock();
            try {
                obj = perm.get(key);
            } finally {
                lock.unlock();
            }
            if (obj != null) {
                eden.put(key, obj);
            }
        }
        return (V) obj;
    }

    public static <V> V pop(String key) {
        Object obj = eden.remove(key);
        if (obj == null) {
            lock.lock();
            try {
                obj = perm.remove(key);
            } finally {
                lock.unlock();
            }
        }
        return (V) obj;
    }

    /**
     * Reads the cache key from the named Intent string extra; a missing or empty extra gives null
     * without touching the cache.
     */
    public static <V> V pop(Intent intent, String key) {
        String cacheKey = intent.getStringExtra(key);
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        return pop(cacheKey);
    }

    private static String createKey() {
        return "WeakCacheKey-" + atomicLong.getAndAdd(1);
    }
}
