/*
 * Item-click listener for MoreCityActivity's city list. Each tap is reported to three analytics
 * agents and logged as a "search_city" client event, and then the tapped city is passed to
 * selectCity.
 */
package com.midavik.android.m.recommend;

import android.view.View;
import android.widget.AdapterView;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MoreCityActivity$2 implements AdapterView.OnItemClickListener {
    final MoreCityActivity activity;

    MoreCityActivity$2(MoreCityActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        VdsAgent.onItemClick(this, parent, view, position, l);
        // This enter call pairs with onItemClickExit at the end; selectCity runs between them, so
        // its work falls inside the traced event.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(parent, view, position, l);
        LegoUtil.writeClientLog("search_city", "words");
        // position indexes cityLists directly, so the list on screen must hold the same entries in
        // the same order as cityLists.
        this.activity.selectCity(this.activity.cityLists.get(position));
        NBSEventTraceEngine.onItemClickExit();
    }
}
