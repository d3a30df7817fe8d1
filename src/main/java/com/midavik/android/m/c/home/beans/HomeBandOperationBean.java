/*
 * Brand operation card holding a list of BannerBean entries, reporting the brandOperation type it
 * is registered under.
 */
package com.midavik.android.m.c.home.beans;

import com.midavik.android.m.c.home.beans.base.IJobBaseBean;

import java.util.List;

public class HomeBandOperationBean implements IJobBaseBean {

    private static final long serialVersionUID = 9064329117992392960L;

    public List<BannerBean> listData;

    @Override
    public String getType() {
        return HomeAllPartsBean.HeaderConstant.TYPE_BRAND_OPERATION;
    }
}
