/*
 * Dismiss listener for the two-wheel picker that calls cancleTask on both wheels whenever the
 * dialog goes away. This covers OK, the close button and cancel, since cancel also ends in
 * dismiss.
 */
package com.midavik.android.common.utils;

import android.content.DialogInterface;

import com.midavik.android.m.util.widget.MidavikWheelView;

final class DialogUtil$14 implements DialogInterface.OnDismissListener {

    final MidavikWheelView double_wheel_left;
    final MidavikWheelView double_wheel_right;

    DialogUtil$14(final MidavikWheelView double_wheel_left, final MidavikWheelView double_wheel_right) {
        this.double_wheel_left = double_wheel_left;
        this.double_wheel_right = double_wheel_right;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        this.double_wheel_left.cancleTask();
        this.double_wheel_right.cancleTask();
    }
}
