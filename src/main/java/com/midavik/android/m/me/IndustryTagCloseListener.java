/*
 * A click listener for the close control on one chosen industry tag. It removes its bound bean
 * from the activity's selection between the two tracing calls.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.midavik.android.m.bean.ChooseCIndustryBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class IndustryTagCloseListener implements View.OnClickListener {
    final ChooseIndustryActivity activity;
    /**
     * The bean is bound when the listener is made, so each close control removes exactly the tag
     * it was created for.
     */
    final ChooseCIndustryBean chooseCIndustryBean;

    IndustryTagCloseListener(ChooseIndustryActivity activity, ChooseCIndustryBean chooseCIndustryBean) {
        this.activity = activity;
        this.chooseCIndustryBean = chooseCIndustryBean;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.delIndustryLists(this.chooseCIndustryBean);
        NBSEventTraceEngine.onClickEventExit();
    }
}
