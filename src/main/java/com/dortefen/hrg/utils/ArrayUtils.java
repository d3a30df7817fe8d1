/*
 * Null-tolerant helpers for collections: a null collection counts as empty with size 0, and an
 * index outside the list gives null instead of throwing.
 */
package com.dortefen.hrg.utils;

import java.util.Collection;
import java.util.List;

public class ArrayUtils {

    public static boolean isEmpty(Collection list) {
        return list == null || list.isEmpty();
    }

    public static int getSize(Collection collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * A null result can mean either an index out of range or a null element stored at that index.
     */
    public static <T> T getItem(List<T> list, int position) {
        if (list != null && position < list.size() && position >= 0) {
            return list.get(position);
        } else {
            return null;
        }
    }
}
