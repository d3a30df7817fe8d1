/*
 * Makes a shallow copy: a new ArrayList holds the same element references, and null input gives an
 * empty list.
 */
package com.dortefen.client_framework.utils;

import java.util.ArrayList;
import java.util.List;

public final class DeepCloneUtils {

    private DeepCloneUtils() {
    }

    /**
     * 复制一份列表，之后对原列表的增删不影响它
     */
    public static <T> List<T> cloneArrayList(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
