/*
 * Placeholder item that the detail deserializer puts in place of missing, unknown or rejected
 * entries.
 */
package com.midavik.android.m.c.detail.bean;

public class DetailEmptyBean extends BaseItemBean {

    @Override
    public String getItemType() {
        return JobDetailInfoBean.Constant.EMPTY;
    }

}
