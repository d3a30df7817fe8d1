/*
 * On click, opens the activity's turl in BaseH5Activity, passing the address under the "url"
 * extra; a null or empty turl opens nothing.
 */
package com.midavik.android.common.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.midavik.android.common.webview.BaseH5Activity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class VideoAdSkipClickListener implements View.OnClickListener {
    final VideoAdActivity activity;

     VideoAdSkipClickListener(VideoAdActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Three analytics agents are told of the click before any work is done; the enter call
        // here is paired with the exit call at the end of the handler.
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        if (!TextUtils.isEmpty(activity.turl)) {
            Intent intent = new Intent(activity, BaseH5Activity.class);
            intent.putExtra("url", activity.turl);
            activity.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
