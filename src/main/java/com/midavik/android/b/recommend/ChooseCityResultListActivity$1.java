/*
 * Handles an item click on the IP city tags by passing the activity's single ipCellCity through
 * updateViewAndSelectModels, updateHistorySelects and updateDBCity, then refreshing the bottom bar
 * and tip count.
 */
package com.midavik.android.b.recommend;

import android.view.View;

import com.midavik.android.m.util.widget.TagView;

class ChooseCityResultListActivity$1 implements TagView.OnItemClickListener {
    final ChooseCityResultListActivity activity;
    ChooseCityResultListActivity$1(final ChooseCityResultListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(final View view, final int n) {
        // The position n is unused, so every click resolves to ipCellCity. Unlike the other tag
        // listeners, this one does not call updateIPSelects.
        this.activity.updateViewAndSelectModels(view, this.activity.ipCellCity);
        this.activity.updateHistorySelects(this.activity.ipCellCity);
        this.activity.updateDBCity(this.activity.ipCellCity);
        this.activity.updateBottomAndTipNumber();
    }
}
