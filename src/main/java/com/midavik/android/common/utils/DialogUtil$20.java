/*
 * Initial-selection task for the single-wheel picker. When str is non-empty it selects the row
 * whose label equals str and mirrors that index into the tag. An empty or null str leaves both
 * wheel and tag as they were.
 */
package com.midavik.android.common.utils;

import android.text.TextUtils;

import com.midavik.android.m.util.widget.MidavikWheelView;

import java.util.List;

final class DialogUtil$20 implements Runnable {

    final String str;
    final List data;
    final MidavikWheelView single_wheel_wheel;

    DialogUtil$20(final String str, final List data, final MidavikWheelView single_wheel_wheel) {
        this.str = str;
        this.data = data;
        this.single_wheel_wheel = single_wheel_wheel;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty((CharSequence)this.str)) {
            int index = this.data.indexOf(this.str);
            // An unmatched str falls back to row 0 instead of -1.
            if (index == -1) {
                index = 0;
            }
            this.single_wheel_wheel.setSelection(index);
            this.single_wheel_wheel.setTag((Object)index);
        }
    }
}
