/*
 * Gson-mapped position tree: a top-level list whose entries each hold an id, depth, name and
 * nested subList of the same type. The parent and isSelected fields carry no @SerializedName.
 */
package com.midavik.android.m.c.position.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PositionList {
    @SerializedName("list")
    public List<PositionBean> list;

    public static class PositionBean implements Serializable {
        @SerializedName("id")
        public long id;
        @SerializedName("depth")
        public int depth;
        @SerializedName("name")
        public String name;
        @SerializedName("subList")
        public List<PositionBean> subList;

        public PositionBean parent;
        public boolean isSelected;

    }
}
