/*
 * Initial-selection task for the two-wheel picker. It looks up the preselected parent string pStr
 * in parent, then selects and tags that row on the left wheel. It then fills the right wheel with
 * that parent's children and selects cStr among them. The final right-wheel selection is posted so
 * that it runs after the new data is in place.
 */
package com.midavik.android.common.utils;

import android.text.TextUtils;

import com.midavik.android.m.util.widget.MidavikWheelView;

import java.util.List;

final class DialogUtil$15 implements Runnable {

    final String pStr;
    final List parent;
    final MidavikWheelView double_wheel_left;
    final List child;
    final MidavikWheelView double_wheel_right;
    final String cStr;
    /**
     * Both indexes start at 0 and stay there unless a lookup below replaces them.
     */
    int pIndex;
    int cIndex;

    DialogUtil$15(final String pStr, final List parent, final MidavikWheelView double_wheel_left, final List child, final MidavikWheelView double_wheel_right, final String cStr) {
        this.pStr = pStr;
        this.parent = parent;
        this.double_wheel_left = double_wheel_left;
        this.child = child;
        this.double_wheel_right = double_wheel_right;
        this.cStr = cStr;
        this.pIndex = 0;
        this.cIndex = 0;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty((CharSequence)this.pStr)) {
            this.pIndex = this.parent.indexOf(this.pStr);
            // An unknown pStr falls back to the first row rather than a -1 index.
            if (this.pIndex == -1) {
                this.pIndex = 0;
            }
            this.double_wheel_left.setSelection(this.pIndex);
            this.double_wheel_left.setTag((Object)this.pIndex);
        }
        // A parent with a single child has that child selected directly, with the tag set from
        // cIndex, still 0; cStr is not looked up.
        if (((List)this.child.get(this.pIndex)).size() == 1) {
            this.double_wheel_right.setData((List)this.child.get(this.pIndex));
            this.double_wheel_right.notifyDataSetChanged();
            this.double_wheel_right.setSelection(0);
            this.double_wheel_right.setTag((Object)this.cIndex);
        }
        else if (!TextUtils.isEmpty((CharSequence)this.cStr)) {
            this.double_wheel_right.setData((List)this.child.get(this.pIndex));
            this.double_wheel_right.notifyDataSetChanged();
            this.cIndex = ((List)this.child.get(this.pIndex)).indexOf(this.cStr);
            if (this.cIndex == -1) {
                this.cIndex = 0;
            }
            // For example, a cStr at child index 3 ends with the right wheel on row 3 and tag 3.
            this.double_wheel_right.post((Runnable)new DialogUtil$15$1(this));
        }
    }
}
