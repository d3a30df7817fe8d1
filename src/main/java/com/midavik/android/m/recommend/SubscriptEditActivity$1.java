/*
 * Handles a click on the confirm action. It reports the click to both tracking agents, writes a
 * "recommodify"/"modify-confirm" client log entry and a PBI point, then asks the activity to save.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SubscriptEditActivity$1
  implements View.OnClickListener
{
  final SubscriptEditActivity activity;

  SubscriptEditActivity$1(SubscriptEditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    NBSEventTraceEngine.onClickEventEnter(view, this);
    LegoUtil.writeClientLog("recommodify", "modify-confirm");
    // The log entry and point are recorded before saveSubscript is called, so they are written
    // whatever saving then does.
    PBIManager.updatePoint(new PBIPointer("1102").putPBI("01"));
    this.activity.saveSubscript();
    NBSEventTraceEngine.onClickEventExit();
  }
}
