/*
 * Pairs a list of category labels with a list of filter property items, both typed by other
 * classes of this package.
 */
package com.midavik.android.m.c.home.beans;

import java.io.Serializable;
import java.util.List;

public class JobTargetCateBean implements Serializable {

    public List<HomeJobLabelItem> cateList;
    public List<HomeJobFilterBean.FilterItem> propertyList;


    private static final long serialVersionUID = -3254304090309903631L;

}
