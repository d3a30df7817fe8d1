/*
 * Click listener for a DB tag group toggle that keeps the ChooseTagView and FirstModel it was
 * built with. After the three analytics calls, it passes both, along with the clicked view, to
 * updateDBTagVisible.
 */
package com.midavik.android.b.recommend;

import android.view.View;
import android.widget.TextView;

import com.midavik.android.common.model.FirstModel;
import com.midavik.android.common.widget.ChooseTagView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ChooseCityResultListActivity$6 implements View.OnClickListener {
    final ChooseCityResultListActivity activity;
    /**
     * Both fields are set once in the constructor, so one instance serves exactly one tag view and
     * model pair.
     */
    final ChooseTagView chooseTagView;
    final FirstModel firstModel;
    ChooseCityResultListActivity$6(final ChooseCityResultListActivity activity, final ChooseTagView chooseTagView, final FirstModel firstModel) {
        this.activity = activity;
        this.chooseTagView = chooseTagView;
        this.firstModel = firstModel;
    }

    @Instrumented
    @Override
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);

        // The clicked view must be a TextView, or the cast throws ClassCastException.
        this.activity.updateDBTagVisible(this.chooseTagView, this.firstModel, (TextView)view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
