/*
 * Pull-to-refresh hook that restarts the comments list from page 1.
 */
package com.midavik.android.m.detail;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 刷新监听
 */
class CompanyCommentsRefreshHandler extends PtrDefaultHandler {
    final CompanyCommentsActivity activity;

    CompanyCommentsRefreshHandler(CompanyCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Only this path sets it true; load-more and retry set it false.
        activity.isRefreshRequest = true;
        //刷新列表
        activity.currpage = 1;
        activity.requestNet(activity.currpage);

    }

}
