/*
 * Long-press handler that asks for confirmation before deleting a company row. Cancel gets no
 * listener, and confirm gets a PrivacyDeleteConfirmListener that holds the pressed view.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.DialogUtil;

class PrivacyLongClickListener implements View.OnLongClickListener {
    final PrivacySettingAcitity activity;

    PrivacyLongClickListener(PrivacySettingAcitity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(final View v) {
        DialogUtil.showTwoButtonDialog(activity,
                "确定删除该企业？", "取消", "确认",
                null, new PrivacyDeleteConfirmListener(this, v));
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
