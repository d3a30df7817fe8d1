/*
 * Applies the "more" filter panel. It turns the seek bar values into salaries, joins the ids of
 * the options selected in each check group into "|"-separated strings, and keeps the selected
 * indexes. It then marks the filter as set and posts message 2 to resultHandler.
 */
package com.midavik.android.m.find;

import android.view.View;

import com.midavik.android.m.bean.NewFilterBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

class ResultListActivity$14
  implements View.OnClickListener
{
  final ResultListActivity activity;

  ResultListActivity$14(ResultListActivity activity)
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
    // min and max are in thousands, matching the "K" label the seek bar listener writes, so 5 and
    // 10 become 5000 and 10000.
    activity.minSalary = activity.min * 1000;
    activity.maxSalary = activity.max * 1000;
    // The value taken at each selected index is l1Id. For example, indexes 1 and 3 with l1Id 2 and
    // 4 build "2|4|".
    StringBuilder workAgeBuilder = new StringBuilder();
    for (Integer index : activity.work_experience_group.getSelectedAll())
    {
      workAgeBuilder.append(activity.workExpenerience.get(index).l1Id).append("|");
    }
    // Cuts the trailing "|". When nothing is selected the field keeps its earlier value.
    if (workAgeBuilder.length() > 0) {
      activity.work_age = workAgeBuilder.substring(0, workAgeBuilder.length() - 1);
    }
    StringBuilder degreeBuilder = new StringBuilder();
    for (Integer index : activity.degree_group.getSelectedAll())
    {
      degreeBuilder.append(activity.degreeRequire.get(index).l1Id).append("|");
    }
    if (degreeBuilder.length() > 0) {
      activity.degree = degreeBuilder.substring(0, degreeBuilder.length() - 1);
    }
    // Refresh time is single-select, so only the one selected index is looked up.
    activity.refTime = String.valueOf(activity.refreshTime.get(activity.refresh_time_group.getSelectedOne()).l1Id);
    StringBuilder workTypeBuilder = new StringBuilder();
    for (Integer index : activity.wrok_property_group.getSelectedAll())
    {
      workTypeBuilder.append(activity.workProperty.get(index).l1Id).append("|");
    }
    if (workTypeBuilder.length() > 0) {
      activity.workType = workTypeBuilder.substring(0, workTypeBuilder.length() - 1);
    }
    StringBuilder companyTypeBuilder = new StringBuilder();
    for (Integer index : activity.company_property_group.getSelectedAll())
    {
      companyTypeBuilder.append(activity.companyProperty.get(index).l1Id).append("|");
    }
    if (companyTypeBuilder.length() > 0) {
      activity.companyType = companyTypeBuilder.substring(0, companyTypeBuilder.length() - 1);
    }
    // Stores the raw selected indexes next to the joined id strings built above.
    activity.workList = new ArrayList<>();
    activity.workList.addAll(activity.work_experience_group.getSelectedAll());
    activity.degreeList = new ArrayList<>();
    activity.degreeList = new ArrayList<>(activity.degree_group.getSelectedAll());
    activity.refresh = activity.refresh_time_group.getSelectedOne();
    activity.workPList = new ArrayList<>();
    activity.workPList.addAll(activity.wrok_property_group.getSelectedAll());
    activity.comPList = new ArrayList<>();
    activity.comPList.addAll(activity.company_property_group.getSelectedAll());
    // The flag and the setMoreOnclick call come before the handler message is sent.
    activity.isnotifyMore = true;
    activity.setMoreOnclick(true);
    activity.resultHandler.sendEmptyMessage(2);
    NBSEventTraceEngine.onClickEventExit();
  }
}
