/*
 * Task posted after a left-wheel pick. It loads the chosen parent's child list into the right
 * wheel and redraws it. It resets the right tag to 0, so OK reads index 0 of the new list until
 * the right wheel reports another pick.
 */
package com.midavik.android.common.utils;

import java.util.List;

class DialogUtil$12$1 implements Runnable {

    final DialogUtil$12 selectListener;
    final int position;

    DialogUtil$12$1(final DialogUtil$12 selectListener, final int position) {
        this.selectListener = selectListener;
        this.position = position;
    }

    @Override
    public void run() {
        this.selectListener.double_wheel_right.setData((List)this.selectListener.child.get(this.position));
        this.selectListener.double_wheel_right.notifyDataSetChanged();
        this.selectListener.double_wheel_right.setTag((Object)0);
    }
}
