/*
 * Click listener that reports the click to the three tracking agents and then calls
 * resetMoreFilter.
 */
package com.midavik.android.m.find;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ResultListActivity$13
  implements View.OnClickListener
{
  final ResultListActivity activity;

  ResultListActivity$13(ResultListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    NBSEventTraceEngine.onClickEventEnter(view, this);
    WmdaAgent.onViewClick(view);
    // The event-trace enter and exit calls bracket this reset, so the exit call must stay last.
    activity.resetMoreFilter();
    NBSEventTraceEngine.onClickEventExit();
  }
}
