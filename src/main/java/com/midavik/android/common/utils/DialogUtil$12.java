/*
 * Left-wheel selection listener for the two-wheel picker. It logs the pick and keeps the index for
 * the OK handler. Rather than changing the right wheel inside this callback, it posts the refill
 * to the right wheel's queue.
 */
package com.midavik.android.common.utils;

import com.midavik.android.m.util.widget.MidavikWheelView;

import java.util.List;

final class DialogUtil$12 implements MidavikWheelView.OnSelectItemListener {

    final MidavikWheelView double_wheel_left;
    final MidavikWheelView double_wheel_right;
    final List child;

    DialogUtil$12(final MidavikWheelView double_wheel_left, final MidavikWheelView double_wheel_right, final List child) {
        this.double_wheel_left = double_wheel_left;
        this.double_wheel_right = double_wheel_right;
        this.child = child;
    }

    @Override
    public void onSelectItem(int n, final String s) {
        LogUtil.e("position=" + n + " item=" + s);
        // The OK handler uses this value to index both parent and child.
        this.double_wheel_left.setTag((Object)n);
        // refill the right wheel with the children of the selected parent
        this.double_wheel_right.post((Runnable)new DialogUtil$12$1(this, n));
    }
}
