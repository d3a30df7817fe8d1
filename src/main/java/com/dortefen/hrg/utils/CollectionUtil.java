/*
 * Checks on collections that accept null; a null collection counts as empty and has no valid
 * index.
 */
package com.dortefen.hrg.utils;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * index是否在集合范围内
     */
    public static boolean checkIndex(int index, Collection<?> collection) {
        // For example, size 3 accepts 0, 1 and 2 and rejects -1 and 3.
        return collection != null && index >= 0 && index < collection.size();
    }
}
