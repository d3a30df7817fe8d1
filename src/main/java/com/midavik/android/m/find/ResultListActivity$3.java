package com.midavik.android.m.find;

import android.text.TextUtils;

import com.midavik.android.m.bean.NewFilterBean;
import com.midavik.android.m.newdb.newfilter.NewFilterDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorts the filter rows into five groups by l1Pinyin. Each group has a bean list and a name list
 * filled in step, so they share indexes. $14 relies on this when it maps selected positions back
 * to l1Id.
 */
class ResultListActivity$3
  extends Thread
{
  final ResultListActivity activity;

  ResultListActivity$3(ResultListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    List<NewFilterBean> localList = NewFilterDBManager.getInstance(activity.mContext).queryAll();
    activity.workExpenerience = new ArrayList<>();
    activity.degreeRequire = new ArrayList<>();
    activity.refreshTime = new ArrayList<>();
    activity.workProperty = new ArrayList<>();
    activity.companyProperty = new ArrayList<>();
    activity.workExpenerienceList = new ArrayList<>();
    activity.degreeRequireList = new ArrayList<>();
    activity.refreshTimeList = new ArrayList<>();
    activity.workPropertyList = new ArrayList<>();
    activity.companyPropertyList = new ArrayList<>();
    int j = localList.size();
    for (int i = 0; i < j; i++)
    {
      NewFilterBean localNewFilterBean = localList.get(i);
      // A row whose l1Pinyin matches none of the five labels is dropped.
      if (TextUtils.equals("工作经验", localNewFilterBean.l1Pinyin))
      {
        activity.workExpenerience.add(localNewFilterBean);
        activity.workExpenerienceList.add(localNewFilterBean.l1Name);
      }
      else if (TextUtils.equals("学历要求", localNewFilterBean.l1Pinyin))
      {
        activity.degreeRequire.add(localNewFilterBean);
        activity.degreeRequireList.add(localNewFilterBean.l1Name);
      }
      else if (TextUtils.equals("刷新时间", localNewFilterBean.l1Pinyin))
      {
        activity.refreshTime.add(localNewFilterBean);
        activity.refreshTimeList.add(localNewFilterBean.l1Name);
      }
      else if (TextUtils.equals("工作性质", localNewFilterBean.l1Pinyin))
      {
        activity.workProperty.add(localNewFilterBean);
        activity.workPropertyList.add(localNewFilterBean.l1Name);
      }
      else if (TextUtils.equals("公司性质", localNewFilterBean.l1Pinyin))
      {
        activity.companyProperty.add(localNewFilterBean);
        activity.companyPropertyList.add(localNewFilterBean.l1Name);
      }
    }
    // Set only after all ten lists are filled.
    activity.isMoreLoadOk = true;
  }
}
