/*
 * Handles taps in the area (district or county) list of ChooseCityActivity. It notifies the
 * tracking agents, then makes the tapped LocationBean the area adapter's selection, with enter and
 * exit trace calls around the work.
 */
package com.midavik.android.m.recommend;

import android.view.View;
import android.widget.AdapterView;

import com.midavik.android.m.bean.LocationBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseCityActivity activity;

    AreaItemClickListener(ChooseCityActivity wRef) {
        this.activity = wRef;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(parent, view, position, id);
        // The item is cast to LocationBean, so the area adapter must hold LocationBean items, and
        // the selection is passed as that bean rather than as an index.
        activity.areaAdapter.setClickPosition((LocationBean) activity.areaAdapter.getItem(position));
        NBSEventTraceEngine.onItemClickExit();
    }
}
