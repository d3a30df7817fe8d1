package com.midavik.android.b.recommend;

import android.view.View;

import java.util.List;

class B_ResultListActivity$3 implements NativeItemClickListener {
    final B_ResultListActivity activity;
    final List list;

    B_ResultListActivity$3(B_ResultListActivity b_ResultListActivity, List list) {
        this.activity = b_ResultListActivity;
        this.list = list;
    }

    public void onItemClick(View view, int position) {
        this.activity.mPopupWindow.dismiss();
        this.activity.tv_dropdown_result.setText((CharSequence) this.list.get(position));
        this.activity.searchType = (String) this.list.get(position);
        // Paging goes back to the first page and the first-load flag is raised before the request,
        // so the new search starts from the beginning.
        this.activity.pageNumber = 1;
        this.activity.isFristLoad = true;
        // workPlace + "" turns the place value into a string for the request.
        this.activity.resultList(this.activity.keyword, this.activity.workPlace + "", this.activity.workexperience, this.activity.salary, this.activity.refTime);
    }
}
