package com.midavik.android.b.recommend;

import android.view.View;

import com.midavik.android.common.hotjob.HotJobsContainer;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.util.widget.TagView;

/**
 * Hot-job tag click: logs the "search"/"hotpost" event, then stores the tapped tag as a keyword.
 */
class B_SearchKeywordListActivity$1 implements TagView.OnItemClickListener {
    final B_SearchKeywordListActivity activity;
    final HotJobsContainer hotJobsContainer;

    B_SearchKeywordListActivity$1(B_SearchKeywordListActivity b_SearchKeywordListActivity, HotJobsContainer hotJobsContainer) {
        this.activity = b_SearchKeywordListActivity;
        this.hotJobsContainer = hotJobsContainer;
    }

    public void onItemClick(View view, int position) {
        LegoUtil.writeClientLog("search", "hotpost");
        // position indexes chooseSearchWorkTagView, so the tags must stay in display order.
        this.activity.storagekeyword(this.hotJobsContainer.chooseSearchWorkTagView.get(position));
    }
}
