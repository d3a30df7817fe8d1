/*
 * Pull-to-refresh handler that reloads the favorites from page 1, after setting success_from and
 * error_from to 1 and unchecking the select-all box.
 */
package com.midavik.android.m.me;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class MineCollectRefreshHandler extends PtrDefaultHandler {
    final MineCollectActivity activity;

    MineCollectRefreshHandler(MineCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.success_from = 1;
        activity.error_from = 1;
        activity.mine_collect_all_icon.setChecked(false);
        activity.getFavoriteList(1, activity.uid);
    }
}
