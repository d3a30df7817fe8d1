/*
 * Confirms the industry picker. It updates the industry text, calls setIndustryOnclick(true), and
 * posts message 2 to resultHandler, the same message the "more" filter apply sends.
 */
package com.midavik.android.m.find;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ResultListActivity$5
  implements View.OnClickListener
{
  final ResultListActivity activity;

  ResultListActivity$5(ResultListActivity activity)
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
    // The text is set before the handler message so that the later handling sees the updated
    // selection.
    activity.setIndustryText();
    activity.setIndustryOnclick(true);
    activity.resultHandler.sendEmptyMessage(2);
    NBSEventTraceEngine.onClickEventExit();
  }
}
