package com.midavik.android.m.find;

import android.text.TextUtils;

import com.midavik.android.m.bean.NewIndustryBean;
import com.midavik.android.m.newdb.NewIndustryDBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Background loader for the industry picker. An "所有行业" entry is inserted at index 0 of the left
 * list, and each left entry is mapped to its sub-industries.
 */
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
    NewIndustryBean localNewIndustryBean1 = new NewIndustryBean();
    localNewIndustryBean1.fName = "所有行业";
    activity.industryLeftList.add(0, localNewIndustryBean1);
    List<NewIndustryBean> localList = NewIndustryDBManager.getInstance(activity.mContext).queryAll();
    int j = activity.industryLeftList.size();
    for (int i = 0; i < j; i++)
    {
      NewIndustryBean leftBean = activity.industryLeftList.get(i);
      List<NewIndustryBean> localArrayList = new ArrayList<>();
      NewIndustryBean localNewIndustryBean2 = new NewIndustryBean();
      // Every right list starts with a catch-all entry: "所有行业" under index 0 and "全部" under every
      // other entry.
      if (i == 0) {
        localNewIndustryBean2.cName = "所有行业";
      } else {
        localNewIndustryBean2.cName = "全部";
      }
      localArrayList.add(localNewIndustryBean2);
      for (NewIndustryBean localNewIndustryBean3 : localList)
      {
        // Children are matched to a left entry by equal fName strings, not by id.
        if (TextUtils.equals(leftBean.fName, localNewIndustryBean3.fName)) {
          localArrayList.add(localNewIndustryBean3);
        }
      }
      activity.indusrtysMap.put(leftBean, localArrayList);
    }
    activity.isIndustryLoadOk = true;
  }
}
