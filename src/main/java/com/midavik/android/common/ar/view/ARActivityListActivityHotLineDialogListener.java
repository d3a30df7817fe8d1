/*
 * Dials the activity's hot-line number once the user presses the dialog button opened by
 * ARActivityListActivityHotLineClickListener; it reaches the activity only through that listener's
 * field.
 */
package com.midavik.android.common.ar.view;

import android.view.View;

import com.midavik.android.common.utils.XUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ARActivityListActivityHotLineDialogListener implements View.OnClickListener {
    final ARActivityListActivityHotLineClickListener hotLineListener;

    ARActivityListActivityHotLineDialogListener(ARActivityListActivityHotLineClickListener ARActivityListActivityHotLineClickListener) {
        hotLineListener = ARActivityListActivityHotLineClickListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // hotLine is read at press time, and the opening listener has already replaced an empty
        // value with the fallback, so the number dialled matches the one shown in the dialog.
        XUtil.Phone().callPhone(hotLineListener.activity, hotLineListener.activity.hotLine);
        NBSEventTraceEngine.onClickEventExit();
    }
}
