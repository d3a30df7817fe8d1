/*
 * Receives the confirm event of a two-wheel picker and writes the chosen left and right values
 * into the given time text view.
 */
package com.midavik.android.m.me.cv;

import android.widget.TextView;

import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

class TimeWheelOkListener implements OnDoubleWheelOkClickListener {
    final MineResumeCertificateActivity activity;
    final TextView tvTime;

    TimeWheelOkListener(MineResumeCertificateActivity activity, TextView tvTime) {
        this.activity = activity;
        this.tvTime = tvTime;
    }

    @Override
    public void onDoubleWheelOkClick(int indexLeft, String left, int indexRight, String right) {
        // The values are joined with no separator, for example left "2015" and right "06" show as
        // "201506".
        tvTime.setText(String.format("%s", left + right));
    }
}
