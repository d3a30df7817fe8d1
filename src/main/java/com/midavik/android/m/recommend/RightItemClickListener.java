package com.midavik.android.m.recommend;

import android.view.View;
import android.widget.AdapterView;

import com.midavik.android.m.bean.LocationBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Selecting a city loads its areas from areaMap, keyed by cId, with no area selected yet.
 */
class RightItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseCityActivity activity;

    RightItemClickListener(ChooseCityActivity wRef) {
        this.activity = wRef;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(parent, view, position, id);
        LocationBean bean = (LocationBean) activity.rightAdapter.getItem(position);
        activity.rightAdapter.setClickPosition(bean);
        activity.areaAdapter.setData(activity.areaMap.get(bean.cId));
        // The area selection is cleared after loading, so an area from the previous city never
        // stays chosen.
        activity.areaAdapter.setClickPosition(null);
        NBSEventTraceEngine.onItemClickExit();
    }

}
