package com.midavik.android.m.me.cv.createcv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class AssociationalWordActivity$1 implements View.OnClickListener {
    final AssociationalWordActivity this$0;
    
    AssociationalWordActivity$1(AssociationalWordActivity activity) {
        this.this$0 = activity;
    }
    
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        this.this$0.keywordEt.setText("");
        NBSEventTraceEngine.onClickEventExit();
    }
}
