/*
 * Handles a click on a history tag. It uses the clicked position to look up the model in
 * historyCellCity, passes that model through the selection, IP and DB city update methods, and
 * then refreshes the bottom bar and tip count.
 */
package com.midavik.android.b.recommend;

import android.view.View;

import com.midavik.android.m.util.widget.TagView;

class ChooseCityResultListActivity$3 implements TagView.OnItemClickListener {
    final ChooseCityResultListActivity activity;
    ChooseCityResultListActivity$3(final ChooseCityResultListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(final View view, final int n) {
        // n indexes historyCellCity directly, so the tags shown must stay in the same order as
        // that list.
        this.activity.updateViewAndSelectModels(view, this.activity.historyCellCity.get(n));
        this.activity.updateIPSelects(this.activity.historyCellCity.get(n));
        this.activity.updateDBCity(this.activity.historyCellCity.get(n));
        this.activity.updateBottomAndTipNumber();
    }
}
