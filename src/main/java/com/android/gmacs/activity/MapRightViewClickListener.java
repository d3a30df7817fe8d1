/*
 * Passes a click on the map screen's right-side view to activity.rightViewClickTodo(), inside the
 * same instrumentation hooks as the other click listeners.
 */
package com.android.gmacs.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MapRightViewClickListener implements View.OnClickListener {

    final GmacsMapActivity activity;

    MapRightViewClickListener(GmacsMapActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The enter and exit trace calls bracket the real work, so rightViewClickTodo must run
        // between them.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        activity.rightViewClickTodo();
        NBSEventTraceEngine.onClickEventExit();
    }
}
