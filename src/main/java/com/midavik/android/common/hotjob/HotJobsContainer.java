/*
 * Wraps a layout that shows a hot-jobs title and a ChooseSearchJobTagView filled with job strings.
 * bind must be called first, since it looks up both views and stores the list. It then refreshes
 * the tags right away when the list is not null.
 */
package com.midavik.android.common.hotjob;

import android.view.View;
import android.widget.TextView;

import com.midavik.android.b.recommend.ChooseSearchJobTagView;
import com.midavik.android.m.R;

import java.util.List;

public class HotJobsContainer {

    private View uiContainer;
    private List<String> hotjobsList;
    private TextView tv_hotJobs;
    public ChooseSearchJobTagView chooseSearchWorkTagView;

    /**
     * With a null list the views are looked up but the tag view is left as it was.
     */
    public void bind(View view, List<String> hotjobsList) {
        uiContainer = view;
        tv_hotJobs = (TextView) uiContainer.findViewById(R.id.tv_hotJobs);
        chooseSearchWorkTagView = (ChooseSearchJobTagView) uiContainer.findViewById(R.id.searchChooseWorkTagView);
        this.hotjobsList = hotjobsList;
        if (this.hotjobsList != null) {
            updateTagView();
        }

    }


    /**
     * Needs bind to have run with a non-null list. An empty list hides the title, but the tag view
     * is still cleared and refilled, so old tags are removed.
     */
    void updateTagView() {
        if (hotjobsList.isEmpty()) {

            tv_hotJobs.setVisibility(View.GONE);

        } else {

            tv_hotJobs.setVisibility(View.VISIBLE);
        }
        chooseSearchWorkTagView.clear();
        chooseSearchWorkTagView.addAll(hotjobsList);
        chooseSearchWorkTagView.notifyDataChanged();
    }

}
