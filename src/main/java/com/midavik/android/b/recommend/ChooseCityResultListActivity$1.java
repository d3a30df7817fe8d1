package com.midavik.android.b.recommend;

import android.view.View;

import com.midavik.android.m.util.widget.TagView;

/**
 * Handles taps on the tag view that shows ipCellCity.
 */
class ChooseCityResultListActivity$1 implements TagView.OnItemClickListener {
    final ChooseCityResultListActivity this$0;
    ChooseCityResultListActivity$1(final ChooseCityResultListActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onItemClick(final View view, final int n) {
        // The tapped index n is unused; every tap selects ipCellCity, then mirrors it into the
        // history and database lists.
        this.this$0.updateViewAndSelectModels(view, this.this$0.ipCellCity);
        this.this$0.updateHistorySelects(this.this$0.ipCellCity);
        this.this$0.updateDBCity(this.this$0.ipCellCity);
        this.this$0.updateBottomAndTipNumber();
    }
}
