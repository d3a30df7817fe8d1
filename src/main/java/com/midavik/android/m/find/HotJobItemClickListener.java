/*
 * Handles taps on a hot-job tag. It logs a search event, reads the tag text at the tapped
 * position, and hands it to the activity's storage method as a new Keyword.
 */
package com.midavik.android.m.find;

import android.view.View;

import com.midavik.android.common.hotjob.HotJobsContainer;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.bean.Keyword;
import com.midavik.android.m.util.widget.TagView;

class HotJobItemClickListener implements TagView.OnItemClickListener {
    final KeywordListActivity activity;
    final HotJobsContainer hotJobsContainer;

    HotJobItemClickListener(KeywordListActivity activity, HotJobsContainer hotJobsContainer) {
        this.activity = activity;
        this.hotJobsContainer = hotJobsContainer;
    }


    @Override
    public void onItemClick(View view, int position) {
        LegoUtil.writeClientLog("search", "hotpost");
        // position indexes chooseSearchWorkTagView, so this list must hold the tags in the same
        // order as the TagView shows them.
        String targetStr = hotJobsContainer.chooseSearchWorkTagView.get(position);
        activity.storage(new Keyword(targetStr));
    }
}
