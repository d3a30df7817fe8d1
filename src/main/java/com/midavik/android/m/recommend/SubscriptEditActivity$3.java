/*
 * Handles a click by reporting it to both tracking agents, writing a "recomsave"/"back" client log
 * entry and finishing the activity directly instead of going through back().
 */
package com.midavik.android.m.recommend;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SubscriptEditActivity$3
  implements View.OnClickListener
{
  final SubscriptEditActivity activity;

  SubscriptEditActivity$3(SubscriptEditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    NBSEventTraceEngine.onClickEventEnter(view, this);
    LegoUtil.writeClientLog("recomsave", "back");
    // finish only requests that the activity close, so the exit trace call below still runs.
    this.activity.finish();
    NBSEventTraceEngine.onClickEventExit();
  }
}
