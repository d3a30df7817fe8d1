/*
 * OK-button handler for a two-wheel picker dialog. While the dialog is showing, it turns the left
 * and right wheel positions into a parent label and a child label. It passes each index with its
 * label to the callback when one was given. It then dismisses the dialog, whether or not a
 * callback exists.
 */
package com.midavik.android.common.utils;

import android.app.Dialog;
import android.view.View;

import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;
import com.midavik.android.m.util.widget.MidavikWheelView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

final class DialogUtil$11 implements View.OnClickListener {

    final Dialog dialog;
    final OnDoubleWheelOkClickListener onDoubleWheelOkClickListener;
    final MidavikWheelView double_wheel_left;
    final MidavikWheelView double_wheel_right;
    /**
     * Labels of the left wheel; position n here matches position n of child.
     */
    final List parent;
    /**
     * One nested list of labels per parent entry, so child.get(n) is the right wheel's list for
     * parent n.
     */
    final List child;

    DialogUtil$11(final Dialog dialog, final OnDoubleWheelOkClickListener onDoubleWheelOkClickListener, final MidavikWheelView double_wheel_left, final MidavikWheelView double_wheel_right, final List parent, final List child) {
        this.dialog = dialog;
        this.onDoubleWheelOkClickListener = onDoubleWheelOkClickListener;
        this.double_wheel_left = double_wheel_left;
        this.double_wheel_right = double_wheel_right;
        this.parent = parent;
        this.child = child;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        if (dialog.isShowing()) {
            if (onDoubleWheelOkClickListener != null) {
                // the wheels keep their selected positions in their tags
                final Integer n = (Integer)double_wheel_left.getTag();
                // Example: left tag 2 and right tag 1 report (2, parent.get(2), 1,
                // child.get(2).get(1)); both tags must hold Integers by the time OK is tapped.
                onDoubleWheelOkClickListener.onDoubleWheelOkClick(n, (String)parent.get(n), (Integer)double_wheel_right.getTag(), (String)((List)child.get(n)).get((int)double_wheel_right.getTag()));
            }
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
