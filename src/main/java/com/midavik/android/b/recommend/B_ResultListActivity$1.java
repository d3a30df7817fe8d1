/*
 * Handles the search-box click on the result list. It reports the click to the analytics agents
 * and records a search-result point, then closes any open popups. It then opens the keyword screen
 * with the current keyword and the search type, if one is set, and finishes this screen so the
 * keyword screen takes its place.
 */
package com.midavik.android.b.recommend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class B_ResultListActivity$1 implements View.OnClickListener {
    final B_ResultListActivity activity;

    B_ResultListActivity$1(B_ResultListActivity b_ResultListActivity) {
        this.activity = b_ResultListActivity;
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Records the search action under the search-result page before this screen is left.
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_SEARCH_RESULT).putPBI(PBIConstant.B_SEARCH_RESULT_SEARCH));
        this.activity.closePopwindows();
        Intent mIntent = new Intent(this.activity.mContext, B_SearchKeywordListActivity.class);
        // A null or empty searchType is left out of the intent rather than sent as an empty extra.
        if (!TextUtils.isEmpty(this.activity.searchType)) {
            mIntent.putExtra("searchType", this.activity.searchType);
        }
        mIntent.putExtra("keyword", this.activity.keyword);
        this.activity.startActivity(mIntent);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
