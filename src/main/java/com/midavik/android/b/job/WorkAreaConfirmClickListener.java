/*
 * Click handler that checks the detail text and area selection, then sends them back through the
 * activity's result.
 */
package com.midavik.android.b.job;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.midavik.android.common.utils.ToastUtil;

/**
 * Returns the chosen work area of {@link WorkAreaActivity} as its result.
 */
class WorkAreaConfirmClickListener implements View.OnClickListener {

    final WorkAreaActivity activity;


    WorkAreaConfirmClickListener(WorkAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both an entered detail text and exactly three area names are required; otherwise only a
        // toast is shown.
        if (!TextUtils.isEmpty(activity.workareaDetailEt.getText()) && activity.names != null && activity.names.length == 3) {
            // The activity's own launch intent is reused. Any extras the caller passed in go back
            // along with the three added here.
            Intent intent = activity.getIntent();
            intent.putExtra("workarea_areanames", activity.names);
            // ids is the comma-joined string set by the wheel listener.
            intent.putExtra("workarea_areaids", activity.ids);
            intent.putExtra("workarea_detail", activity.workareaDetailEt.getText().toString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            ToastUtil.showShortToast("不能为空");
        }
    }
}
