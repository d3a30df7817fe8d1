/*
 * Drives pull-to-refresh for the AR activity list: a pull is allowed only when the list can be
 * pulled down, and a refresh restarts loading from page 1.
 */
package com.midavik.android.common.ar.view;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ARActivityListActivityRefreshHandler extends PtrDefaultHandler {
    final ARActivityListActivity activity;

    ARActivityListActivityRefreshHandler(ARActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The activity's listView is checked instead of the content view passed in, so the list's
        // own scroll position decides.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        //下拉刷新
        activity.currentPage = 1;
        // Page 1 makes the response callback clear list and savelist before it adds the results.
        activity.getARActivityList(activity.currentPage);
    }
}
