package com.midavik.android.b.recommend;

import android.view.View;

import com.midavik.android.m.util.widget.TagView;

class ChooseCityResultListActivity$3 implements TagView.OnItemClickListener {
    final ChooseCityResultListActivity this$0;
    ChooseCityResultListActivity$3(final ChooseCityResultListActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onItemClick(final View view, final int n) {
        // n indexes historyCellCity, so the tags shown must stay in that list's order; the choice
        // is mirrored into the IP and database lists.
        this.this$0.updateViewAndSelectModels(view, this.this$0.historyCellCity.get(n));
        this.this$0.updateIPSelects(this.this$0.historyCellCity.get(n));
        this.this$0.updateDBCity(this.this$0.historyCellCity.get(n));
        this.this$0.updateBottomAndTipNumber();
    }
}
