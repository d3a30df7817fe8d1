/*
 * Click handler for the ad screen that may open the ad's target URL and then closes the screen.
 * The activity's flag picks the route. With 0, turl is handed to any app that handles a VIEW
 * intent. With 1, turl opens inside BaseH5Activity, passed as the "url" extra. If turl is empty,
 * or flag has any other value, nothing is launched and the handler only closes the screen.
 */
package com.midavik.android.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.webview.BaseH5Activity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class AdActivity$1 implements View.OnClickListener {
    final AdActivity activity;

    AdActivity$1(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The three tracking calls run before any handling, and the enter call is paired with the
        // exit call at the end.
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);

        Intent intent;
        switch(this.activity.flag) {
            case 0:
                if (!TextUtils.isEmpty(this.activity.turl)) {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(this.activity.turl));
                    this.activity.startActivity(intent);
                    break;
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(this.activity.turl)) {
                    if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
                        intent = new Intent(this.activity, BaseH5Activity.class);
                    } else {
                        intent = new Intent(this.activity, BaseH5Activity.class);
                    }

                    intent.putExtra("url", this.activity.turl);
                    this.activity.startActivity(intent);
                }
        }

        // This is reached on every path through the switch, whether or not an activity was
        // started, so a click always ends in killSelf.
        this.activity.killSelf();
        NBSEventTraceEngine.onClickEventExit();
    }
}
