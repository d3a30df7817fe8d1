/*
 * An implementer that does not override displayType reports DEFAULT, which is Long.MIN_VALUE.
 */
package com.midavik.android.m.c.home.beans.base;

public interface IListItemDisplayType {
    long DEFAULT = Long.MIN_VALUE;
    default long displayType() {
        return DEFAULT;
    }
}
