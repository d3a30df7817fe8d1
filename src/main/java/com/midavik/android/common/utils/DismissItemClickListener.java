/*
 * Dismisses a dialog when a list item view is clicked, then reports the item's position to an
 * optional item listener. The position is read from the clicked view's tag, and the dialog closes
 * before the callback runs.
 */
package com.midavik.android.common.utils;

import android.app.Dialog;
import android.view.View;

import com.midavik.android.m.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 只是关闭dialog且处理传进来的onItemClickListener
 */
final class DismissItemClickListener implements View.OnClickListener {
    final Dialog dialog;
    final OnItemClickListener onItemClickListener;

    DismissItemClickListener(Dialog dialog, OnItemClickListener onItemClickListener) {
        this.dialog = dialog;
        this.onItemClickListener = onItemClickListener;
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
        // The clicked view's tag must hold an Integer position; a null tag fails on unboxing and
        // any other type fails the cast.
        int position = (Integer)v.getTag();
        if(onItemClickListener != null)
            onItemClickListener.onItemClick(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
