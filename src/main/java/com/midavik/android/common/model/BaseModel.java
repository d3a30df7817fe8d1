/*
 * Serializable list item whose identity is its id alone; equals and hashCode ignore name and
 * isSelect, so sets and lookups match by id.
 */
package com.midavik.android.common.model;

import java.io.Serializable;

/**
 * 选择列表的叶子model
 */
public class BaseModel implements Serializable {
    public String name;
    public int id;
    public boolean isSelect;

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof BaseModel && ((BaseModel) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
