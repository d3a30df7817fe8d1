/*
 * Requests the next page when the list is pulled up at its end, or turns load-more off once the
 * server has reported no further pages.
 */
package com.midavik.android.common.ar.view;

import com.midavik.android.m.util.widget.MidaVikListView;

class ARActivityListActivityLoadMoreListener implements MidaVikListView.OnUpLoadListener {
    final ARActivityListActivity activity;

    ARActivityListActivityLoadMoreListener(ARActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpLoad() {
        // currentPage was already advanced by the response callback, so it names the page still to
        // fetch.
        if (activity.hasNextPage) {
            //上拉加载更多
            activity.getARActivityList(activity.currentPage);
        } else {
            activity.listView.setHasLoadMore(false);
        }
    }
}
