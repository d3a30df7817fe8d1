/*
 * Load-more hook for the comments list: it clears the refresh flag and requests the activity's
 * current page.
 */
package com.midavik.android.m.detail;

import com.midavik.android.m.util.widget.MidaVikListView;

/**
 * 加载更多监听
 */
class CompanyCommentsLoadMoreListener implements MidaVikListView.OnUpLoadListener {
    final CompanyCommentsActivity activity;

    CompanyCommentsLoadMoreListener(CompanyCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpLoad() {
        activity.isRefreshRequest = false;
        // currpage is used as stored, not incremented here.
        activity.requestNet(activity.currpage);
    }
}
