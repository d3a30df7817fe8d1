/*
 * When the list reaches its end, sets success_from to 0 and requests the page held in the
 * activity's curpage.
 */
package com.midavik.android.m.me;

import com.midavik.android.m.util.widget.MidaVikListView;

class MineCollectUpLoadListener implements MidaVikListView.OnUpLoadListener {
    final MineCollectActivity activity;

    MineCollectUpLoadListener(MineCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpLoad() {
        activity.success_from = 0;
        // 还有数据可加载
        activity.getFavoriteList(activity.curpage, activity.uid);
    }
}
