package com.midavik.android.b.recommend;

import android.widget.PopupWindow;

class B_ResultListActivity$5 implements PopupWindow.OnDismissListener {
    final B_ResultListActivity activity;

    B_ResultListActivity$5(B_ResultListActivity b_ResultListActivity) {
        this.activity = b_ResultListActivity;
    }

    /**
     * Unchecking here keeps the dropdown arrow in step with the popup, however it was dismissed.
     */
    public void onDismiss() {
        this.activity.cb_dropdown_arrow.setChecked(false);
    }
}
