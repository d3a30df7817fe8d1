/*
 * Click listener that removes one chosen item from the selection strip. It drops selectedView from
 * commonChooseSelectContent, clears the model's isSelect flag and removes the model from
 * selectModels. It then resyncs the IP, DB city and history groups, updates the count, and hides
 * the container once nothing is left selected.
 */
package com.midavik.android.b.recommend;

import android.view.View;

import com.midavik.android.common.model.BaseModel;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ChooseCityResultListActivity$7 implements View.OnClickListener {
    final ChooseCityResultListActivity activity;
    final BaseModel baseModel;
    final View selectedView;
    ChooseCityResultListActivity$7(final ChooseCityResultListActivity activity, final View selectedView, final BaseModel baseModel) {
        this.activity = activity;
        this.selectedView = selectedView;
        this.baseModel = baseModel;
    }

    @Instrumented
    @Override
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);

        this.activity.commonChooseSelectContent.removeView(this.selectedView);
        // Cleared before the three update calls below, which all receive this same model object.
        this.baseModel.isSelect = false;
        this.activity.selectModels.remove(this.baseModel);
        this.activity.updateIPSelects(this.baseModel);
        this.activity.updateDBCity(this.baseModel);
        this.activity.updateHistorySelects(this.baseModel);
        // Only the tip number is refreshed here, not the bottom bar that the tag listeners update
        // through updateBottomAndTipNumber.
        this.activity.updateTipNumber();
        // With two chosen items, removing one leaves one and the strip stays visible; removing the
        // last one hides commonChooseSelectContainer.
        if (this.activity.selectModels.isEmpty()) {
            this.activity.commonChooseSelectContainer.setVisibility(View.GONE);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
