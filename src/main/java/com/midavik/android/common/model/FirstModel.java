/*
 * First-level selectable node that holds a list of child models of type T and a folder flag.
 */
package com.midavik.android.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择职位类型 第一级model
 */
public class FirstModel<T extends BaseModel> implements Serializable {
    public String name;
    public int id;
    public boolean isSelect;
    public List<T> models=new ArrayList<>();
    /**
     * true 可选择，且有左右滑动按钮
     * false 不可以选择
     */
    public  boolean isFolder=true;

    public FirstModel() {
    }

    public FirstModel(int id) {
        this.id = id;
    }

    /**
     * Equality and hash use only id, so two nodes with the same id but different names or children
     * count as equal in sets and maps.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof FirstModel && ((FirstModel) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
