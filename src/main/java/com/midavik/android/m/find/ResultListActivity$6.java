/*
 * Resets the industry picker to its default. It scrolls the left list to the top, selects left
 * index 0, sets selectIndustryMap to a single entry mapping left 0 to right index 0, and refills
 * the right list from the first left entry.
 */
package com.midavik.android.m.find;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Arrays;
import java.util.HashMap;

class ResultListActivity$6
  implements View.OnClickListener
{
  final ResultListActivity activity;

  ResultListActivity$6(ResultListActivity activity)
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
    activity.popLeftListView.smoothScrollToPosition(0);
    activity.popChooseCityFAdapter.setSelect(0);
    activity.popChooseCityFAdapter.setIndustryDefault();
    activity.popChooseCityFAdapter.notifyDataSetChanged();
    // An existing map is cleared and kept as the same instance; a new map is created only when
    // none exists.
    if (activity.selectIndustryMap != null) {
      activity.selectIndustryMap.clear();
    } else {
      activity.selectIndustryMap = new HashMap<>();
    }
    // Index 0 on both sides is the "所有行业" entry that the industry loader inserts first.
    activity.selectIndustryMap.put(0, Arrays.asList(new Integer[] { 0 }));
    activity.popChooseCityCAdapter.initSelect(null);
    activity.popChooseCityCAdapter.setchangeSelector(0);
    // Refilling the right list depends on industryLeftList having been loaded.
    activity.setRightListValue(activity.industryLeftList.get(0));
    NBSEventTraceEngine.onClickEventExit();
  }
}
