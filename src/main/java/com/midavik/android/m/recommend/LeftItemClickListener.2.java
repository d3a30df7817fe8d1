package com.midavik.android.m.recommend;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class LeftItemClickListener implements AdapterView.OnItemClickListener{


    final ChooseIndustryActivity activity;

    LeftItemClickListener(ChooseIndustryActivity theActivity){
        activity = theActivity;
    }
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(parent, view, position, id);

        // The position is stored first because both calls below read mLeftClickPosition. A null
        // selection list simply shows no check marks.
        activity.mLeftClickPosition = position;
        activity.rightAdapter.setRightData(activity. selectedMaps.get(activity.mLeftClickPosition),activity.indusrtysMap.get(activity.industryLeftList.get(activity. mLeftClickPosition)));//添加选择过的行业数据
        activity.leftAdapter.setLeftClickPosition(activity.mLeftClickPosition);
        NBSEventTraceEngine.onItemClickExit();
    }
}
