/*
 * Dismiss listener for the single-wheel picker that calls cancleTask on the wheel each time the
 * dialog is dismissed. This includes cancel, which Android routes through dismiss.
 */
package com.midavik.android.common.utils;

import android.content.DialogInterface;

import com.midavik.android.m.util.widget.MidavikWheelView;

final class DialogUtil$19 implements DialogInterface.OnDismissListener {

    final MidavikWheelView single_wheel_wheel;

    DialogUtil$19(final MidavikWheelView single_wheel_wheel) {
        this.single_wheel_wheel = single_wheel_wheel;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        this.single_wheel_wheel.cancleTask();
    }
}
