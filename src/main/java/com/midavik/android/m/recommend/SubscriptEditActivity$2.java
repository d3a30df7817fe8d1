/*
 * Handles a click on the cancel action. It reports the click to both tracking agents, writes a
 * "cancel-modify" client log entry, then hands control to the activity's back method.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SubscriptEditActivity$2
  implements View.OnClickListener
{
  final SubscriptEditActivity activity;

  SubscriptEditActivity$2(SubscriptEditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    NBSEventTraceEngine.onClickEventEnter(view, this);
    LegoUtil.writeClientLog("recommodify", "cancel-modify");
    this.activity.back();
    // This exit call closes the trace opened above, and it runs only after back returns.
    NBSEventTraceEngine.onClickEventExit();
  }
}
