/*
 * A selectable job category label, with a city id and name that default to "0" and 北京 when not
 * set.
 */
package com.midavik.android.m.c.home.beans;

import java.io.Serializable;

public class HomeJobLabelItem implements Serializable {

    private static final long serialVersionUID = 1964208512419179769L;

    /**
     * These defaults apply to objects created with new and stay until the fields are assigned.
     */
    public String cityId = "0";
    public String cityName = "北京";

    public String cateId; // 职位id
    public String tagName; // 类别名
    public String dispCateId;
    public String tagType;
    public boolean isSelect; // 是否是选中状态
}
