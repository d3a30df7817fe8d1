/*
 * Click handler that empties the enclosing activity's keyword field. It reads keywordEt directly
 * from that activity, so the field must already be set when a click arrives.
 */
package com.midavik.android.m.me.cv.createcv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class AssociationalWordActivity$1 implements View.OnClickListener {
    final AssociationalWordActivity activity;
    
    AssociationalWordActivity$1(AssociationalWordActivity activity) {
        this.activity = activity;
    }
    
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // Once the field is cleared, the periodic keyword task finds empty text and stops
        // requesting suggestions until something new is typed.
        this.activity.keywordEt.setText("");
        NBSEventTraceEngine.onClickEventExit();
    }
}
