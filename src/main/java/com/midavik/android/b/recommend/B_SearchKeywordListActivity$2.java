package com.midavik.android.b.recommend;

import android.view.View;

import java.util.List;

/**
 * Dropdown item handler that only shows the chosen label; searchType is not changed and nothing
 * reloads.
 */
class B_SearchKeywordListActivity$2 implements NativeItemClickListener {
    final B_SearchKeywordListActivity activity;
    final List list;

    B_SearchKeywordListActivity$2(B_SearchKeywordListActivity b_SearchKeywordListActivity, List list) {
        this.activity = b_SearchKeywordListActivity;
        this.list = list;
    }

    public void onItemClick(View view, int position) {
        this.activity.mPopupWindow.dismiss();
        this.activity.tv_dropdown_result.setText((CharSequence) this.list.get(position));
    }
}
