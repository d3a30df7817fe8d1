/*
 * Right-wheel selection listener that logs each pick and stores its index in the right wheel's
 * tag. OK uses that tag to index the selected parent's child list.
 */
package com.midavik.android.common.utils;

import com.midavik.android.m.util.widget.MidavikWheelView;

final class DialogUtil$13 implements MidavikWheelView.OnSelectItemListener {

    final MidavikWheelView double_wheel_right;

    DialogUtil$13(final MidavikWheelView double_wheel_right) {
        this.double_wheel_right = double_wheel_right;
    }

    @Override
    public void onSelectItem(final int n, final String s) {
        LogUtil.e("position=" + n + " item=" + s);
        this.double_wheel_right.setTag((Object)n);
    }
}
