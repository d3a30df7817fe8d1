/*
 * OK-button handler for a single-wheel picker. While the dialog shows, it reads the selected index
 * from the wheel's tag and looks up the label at that index in data. It hands both to the callback
 * if one was given, then dismisses the dialog. Without a callback the dialog still closes.
 */
package com.midavik.android.common.utils;

import android.app.Dialog;
import android.view.View;

import com.midavik.android.m.listener.OnSingleWheelOkClickListener;
import com.midavik.android.m.util.widget.MidavikWheelView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

final class DialogUtil$17 implements View.OnClickListener {

    final Dialog dialog;
    final OnSingleWheelOkClickListener onSingleWheelOkClickListener;
    final MidavikWheelView single_wheel_wheel;
    final List data;

    DialogUtil$17(final Dialog dialog, final OnSingleWheelOkClickListener onSingleWheelOkClickListener, final MidavikWheelView single_wheel_wheel, final List data) {
        this.dialog = dialog;
        this.onSingleWheelOkClickListener = onSingleWheelOkClickListener;
        this.single_wheel_wheel = single_wheel_wheel;
        this.data = data;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        if (this.dialog.isShowing()) {
            if (this.onSingleWheelOkClickListener != null) {
                // The wheel's select listener and initial-selection task keep this tag up to date;
                // e.g. tag 4 sends (4, data.get(4)). The tag must hold an Integer when OK is
                // tapped.
                final Integer n = (Integer)this.single_wheel_wheel.getTag();
                this.onSingleWheelOkClickListener.onSingleWheelOkClick(n, (String)this.data.get(n));
            }
            this.dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
