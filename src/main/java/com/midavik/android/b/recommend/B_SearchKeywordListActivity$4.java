package com.midavik.android.b.recommend;

import android.widget.PopupWindow;

class B_SearchKeywordListActivity$4 implements PopupWindow.OnDismissListener {
    final B_SearchKeywordListActivity activity;

    B_SearchKeywordListActivity$4(B_SearchKeywordListActivity b_SearchKeywordListActivity) {
        this.activity = b_SearchKeywordListActivity;
    }

    /**
     * Unchecks the dropdown arrow whenever the popup closes, keeping arrow and popup in step.
     */
    public void onDismiss() {
        this.activity.cb_dropdown_arrow.setChecked(false);
    }
}
