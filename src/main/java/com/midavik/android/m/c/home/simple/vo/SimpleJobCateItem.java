/*
 * A category id and name, plus a local selection flag.
 */
package com.midavik.android.m.c.home.simple.vo;

import java.io.Serializable;

public class SimpleJobCateItem implements Serializable {

    public String cateId;
    public String cateName;
    public boolean isSelect; //这个字段只是用来方便选择记录  当前哪个 id  是被选中状态的
}
