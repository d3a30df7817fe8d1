/*
 * Posted second step of the initial selection: it moves the right wheel to the outer task's cIndex
 * and mirrors it into the tag.
 */
package com.midavik.android.common.utils;

class DialogUtil$15$1 implements Runnable {

    final DialogUtil$15 selectionTask;

    DialogUtil$15$1(final DialogUtil$15 selectionTask) {
        this.selectionTask = selectionTask;
    }

    @Override
    public void run() {
        this.selectionTask.double_wheel_right.setSelection(this.selectionTask.cIndex);
        this.selectionTask.double_wheel_right.setTag((Object)this.selectionTask.cIndex);
    }
}
