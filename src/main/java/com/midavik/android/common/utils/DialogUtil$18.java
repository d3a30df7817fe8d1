/*
 * Select listener for the single-wheel picker that logs each pick and stores its index in the
 * wheel's tag. OK reads that tag to choose from data.
 */
package com.midavik.android.common.utils;

import com.midavik.android.m.util.widget.MidavikWheelView;

final class DialogUtil$18 implements MidavikWheelView.OnSelectItemListener {

    final MidavikWheelView single_wheel_wheel;

    DialogUtil$18(final MidavikWheelView single_wheel_wheel) {
        this.single_wheel_wheel = single_wheel_wheel;
    }

    @Override
    public void onSelectItem(final int n, final String s) {
        LogUtil.e("position=" + n + " item=" + s);
        this.single_wheel_wheel.setTag((Object)n);
    }
}
