/*
 * OK handler for a single-wheel picker: it closes the dialog and takes the selected position from
 * the clicked view's tag. It then passes that position, with the name and id of the matching
 * BaseModel in data, to an optional listener.
 */
package com.midavik.android.common.utils;

import android.app.Dialog;
import android.view.View;

import com.midavik.android.common.model.BaseModel;
import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

final class WheelOkClickListener implements View.OnClickListener {

    final Dialog dialog;
    final OnSingleWheelWithIdOkClickListener onSingleWheelWithIdOkClickListener;
    final List data;

    WheelOkClickListener(Dialog dialog, OnSingleWheelWithIdOkClickListener onSingleWheelWithIdOkClickListener, List data) {
        this.dialog = dialog;
        this.onSingleWheelWithIdOkClickListener = onSingleWheelWithIdOkClickListener;
        this.data = data;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The clicked view's tag must hold an Integer that is a valid index into data, whose
        // entries must be BaseModel; the position is read even when no listener is set.
        int position = (Integer)v.getTag();
        if(onSingleWheelWithIdOkClickListener != null) {
            onSingleWheelWithIdOkClickListener.onSingleWheelOkClick(position,
                    ((BaseModel)data.get(position)).name,
                    ((BaseModel)data.get(position)).id);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
