/*
 * Response body for association suggestions: a list of entries that each carry only a name.
 */
package com.midavik.android.m.bean.createcv;

import com.midavik.android.common.http.CommonNet;

import java.util.List;

/**
 * 联想词列表
 */
public class AssociationalWorldBean extends CommonNet {

    public static class DataBean {
        public String name;
    }

    public List<DataBean> data;
}
