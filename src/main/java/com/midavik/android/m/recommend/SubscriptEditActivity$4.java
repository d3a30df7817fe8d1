/*
 * Handles a click by reporting it to both tracking agents and writing a "recomsave"/"modify"
 * client log entry, without calling any activity method.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SubscriptEditActivity$4
  implements View.OnClickListener
{
  final SubscriptEditActivity activity;

  SubscriptEditActivity$4(SubscriptEditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // Only logging sits between the enter and exit trace calls, so this click changes no screen
    // state.
    LegoUtil.writeClientLog("recomsave", "modify");
    NBSEventTraceEngine.onClickEventExit();
  }
}
