/*
 * Closes the guide overlay when its view is tapped, with the click traced around the dismissal;
 * dismissing then triggers the GuideDismissListener that GuidePreDrawListener attached.
 */
package com.midavik.android.m.me;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class GuideClickListener implements View.OnClickListener{
    final GuidePreDrawListener preDrawListener;
    final PopupWindow popupWindow;
    GuideClickListener(GuidePreDrawListener preDrawListener, PopupWindow popupWindow) {
        this.preDrawListener = preDrawListener;
        this.popupWindow = popupWindow;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The overlay view itself is the click target, so a tap anywhere on the full-screen
        // overlay closes it.
        popupWindow.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
