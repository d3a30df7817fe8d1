/*
 * Builds the industry picker on a background thread. The left list comes from queryFAll, with an
 * added "所有行业" entry inserted at index 0. indusrtysMap maps each left entry to a right list that
 * begins with a catch-all bean ("所有行业" for index 0, "全部" otherwise), followed by every industry
 * whose fName matches. isIndustryLoadOk is set as the last step.
 */
package com.midavik.android.m.find;

import android.text.TextUtils;

import com.midavik.android.m.bean.NewIndustryBean;
import com.midavik.android.m.newdb.NewIndustryDBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ResultListActivity$2
  extends Thread
{
  final ResultListActivity activity;

  ResultListActivity$2(ResultListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    activity.indusrtysMap = new HashMap<>();
    activity.industryLeftList = NewIndustryDBManager.getInstance(activity.mContext).queryFAll();
    NewIndustryBean allIndustryBean = new NewIndustryBean();
    allIndustryBean.fName = "所有行业";
    // Inserting at 0 shifts every queried entry up by one, and the i == 0 test below depends on
    // that.
    activity.industryLeftList.add(0, allIndustryBean);
    List<NewIndustryBean> industryList = NewIndustryDBManager.getInstance(activity.mContext).queryAll();
    int j = activity.industryLeftList.size();
    for (int i = 0; i < j; i++)
    {
      NewIndustryBean leftBean = activity.industryLeftList.get(i);
      List<NewIndustryBean> rightList = new ArrayList<>();
      NewIndustryBean catchAllBean = new NewIndustryBean();
      if (i == 0) {
        catchAllBean.cName = "所有行业";
      } else {
        catchAllBean.cName = "全部";
      }
      rightList.add(catchAllBean);
      for (NewIndustryBean industryBean : industryList)
      {
        // TextUtils.equals accepts nulls. For the inserted first entry, it matches only industries
        // whose fName is "所有行业".
        if (TextUtils.equals(leftBean.fName, industryBean.fName)) {
          rightList.add(industryBean);
        }
      }
      activity.indusrtysMap.put(leftBean, rightList);
    }
    activity.isIndustryLoadOk = true;
  }
}
