/*
 * Item-click listener bound to one FirstModel group. The clicked position picks
 * firstModel.models.get(n), which goes to updateViewAndSelectModels, updateIPSelects and
 * updateHistorySelects before the bottom bar and tip count refresh.
 */
package com.midavik.android.b.recommend;

import android.view.View;

import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.model.FirstModel;
import com.midavik.android.m.util.widget.TagView;

class ChooseCityResultListActivity$5 implements TagView.OnItemClickListener {
    final ChooseCityResultListActivity activity;
    /**
     * Fixed at construction, so n is resolved against this group's models list, whose order must
     * match the tags shown.
     */
    final FirstModel<BaseModel> firstModel;
    ChooseCityResultListActivity$5(final ChooseCityResultListActivity activity, final FirstModel<BaseModel> firstModel) {
        this.activity = activity;
        this.firstModel = firstModel;
    }
    
    @Override
    public void onItemClick(final View view, final int n) {
        // updateDBCity is not called here, unlike in the IP and history listeners.
        this.activity.updateViewAndSelectModels(view, this.firstModel.models.get(n));
        this.activity.updateIPSelects(this.firstModel.models.get(n));
        this.activity.updateHistorySelects(this.firstModel.models.get(n));
        this.activity.updateBottomAndTipNumber();
    }
}
