/*
 * Handles taps on the company card shown above the search results. Each tap is first reported to
 * the three click-tracing agents. When the card holds a company id, it writes a client log entry
 * and opens CompanyDetailActivity, passing that id as the "id" extra.
 */
package com.midavik.android.m.find;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.detail.CompanyDetailActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/*卡片点击事件*/
class CompanyCardClickListener implements View.OnClickListener {
    final Activity activity;
    final ResultListCompanyCard card;

    CompanyCardClickListener(ResultListCompanyCard card, Activity  activity) {
        this.card = card;
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // companyId is set by ResultListCompanyCard.loadData; when it is null or empty, the tap
        // only produces the tracing calls.
        if (!TextUtils.isEmpty(card.companyId)){
            LegoUtil.writeClientLog("list","companycardclick");
            Intent intent = new Intent(activity,CompanyDetailActivity.class);
            intent.putExtra("id", card.companyId);
            activity.startActivity(intent);
        }
        // This closes the trace opened by onClickEventEnter and runs on both branches, so every
        // enter is matched by an exit.
        NBSEventTraceEngine.onClickEventExit();
    }
}
