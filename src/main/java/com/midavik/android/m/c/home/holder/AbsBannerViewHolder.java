/*
 * Base for banner item holders. A subclass supplies its view, binds a parsed bean to it and
 * reports its type string. This class keeps the context, an inflater made from it and optional
 * page info.
 */
package com.midavik.android.m.c.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.midavik.android.m.c.home.beans.base.IJobBaseBean;
import com.dortefen.client_framework.zlog.page.PageInfo;

public abstract class AbsBannerViewHolder {
    protected Context mContext;
    protected LayoutInflater inflater;
    protected PageInfo pageInfo;

    public AbsBannerViewHolder(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public abstract View getItemView();

    public abstract boolean bindView(IJobBaseBean data);

    public abstract String getType();

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Attach and detach hooks do nothing here, so subclasses override only the ones they need.
     */
    public void onViewAttachedToWindow(View itemView) {

    }

    public void onViewDetachedFromWindow(View itemView) {

    }
}
