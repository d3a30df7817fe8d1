/*
 * Job list banner card holding a list of BannerBean entries, reporting the banner type used in the
 * list map.
 */
package com.midavik.android.m.c.home.beans;

import com.midavik.android.m.c.home.beans.base.IJobBaseBean;

import java.util.List;

public class HomeJobBannerItemBean implements IJobBaseBean {

    private static final long serialVersionUID = -8699611715959875246L;

    public List<BannerBean> bannerlist;


    @Override
    public String getType() {
        return HomeAllPartsBean.ListConstant.TYPE_BANNER;
    }

}
