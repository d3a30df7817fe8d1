/*
 * OK handler for a three-wheel picker dialog: it reads each wheel's selected index from its tag,
 * resolves the three labels from nested lists, passes the indices and labels to an optional
 * listener, then closes the dialog. Nothing happens when the dialog is no longer showing.
 */
package com.midavik.android.common.utils;

import android.app.Dialog;
import android.view.View;

import com.midavik.android.m.listener.OnThirdWheelOkClickListener;
import com.midavik.android.m.util.widget.MidavikWheelView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

final class ThirdWheelOkClickListener implements View.OnClickListener {

    final Dialog dialog;
    final OnThirdWheelOkClickListener onThirdWheelOkClickListener;
    final MidavikWheelView thirdWheelLeft;
    final MidavikWheelView thirdWheelMiddle;
    final MidavikWheelView thirdWheelRight;
    /**
     * Labels for the left wheel; child and grandChild nest one and two levels deeper, indexed by
     * the selections to their left.
     */
    final List parent;
    final List child;
    final List grandChild;

    ThirdWheelOkClickListener(Dialog dialog, OnThirdWheelOkClickListener onThirdWheelOkClickListener,
                              MidavikWheelView thirdWheelLeft, MidavikWheelView thirdWheelMiddle,
                              MidavikWheelView thirdWheelRight, List parent, List child, List grandChild) {
        this.dialog = dialog;
        this.onThirdWheelOkClickListener = onThirdWheelOkClickListener;
        this.thirdWheelLeft = thirdWheelLeft;
        this.thirdWheelMiddle = thirdWheelMiddle;
        this.thirdWheelRight = thirdWheelRight;
        this.parent = parent;
        this.child = child;
        this.grandChild = grandChild;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        if (dialog.isShowing()) {
            if (onThirdWheelOkClickListener != null) {
                // Each wheel's tag must hold an Integer index, and the dialog closes after the
                // callback, so the listener runs while the dialog is still visible.
                int indexLeft = (Integer) thirdWheelLeft.getTag();
                int indexMiddle = (Integer) thirdWheelMiddle.getTag();
                int indexRight = (Integer) thirdWheelRight.getTag();
                // Labels are picked by position: with left 1, middle 2 and right 0, the middle
                // label is child[1][2] and the right label is grandChild[1][2][0].
                onThirdWheelOkClickListener.onThirdWheelOkClick(
                        indexLeft, (String) parent.get(indexLeft),
                        indexMiddle, (String) ((List) child.get(indexLeft)).get(indexMiddle),
                        indexRight,
                        (String) ((List) ((List) grandChild.get(indexLeft))
                                .get(indexMiddle)).get(indexRight));
            }
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
