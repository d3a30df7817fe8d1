/*
 * Sorts all filter rows into five categories on a background thread, by their l1Pinyin value. Each
 * category fills two parallel lists on the activity: the beans, and their l1Name strings for
 * display. Because the lists share indexes, a selected display position maps directly to the bean
 * whose l1Id the apply handler reads. Rows that match no category are dropped, and isMoreLoadOk is
 * set last.
 */
package com.midavik.android.m.find;

import android.text.TextUtils;

import com.midavik.android.m.bean.NewFilterBean;
import com.midavik.android.m.newdb.newfilter.NewFilterDBManager;

import java.util.ArrayList;
import java.util.List;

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
    List<NewFilterBean> filterList = NewFilterDBManager.getInstance(activity.mContext).queryAll();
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
    // Rows keep the order returned by queryAll, which sets the option order within each category.
    int j = filterList.size();
    for (int i = 0; i < j; i++)
    {
      NewFilterBean filterBean = filterList.get(i);
      if (TextUtils.equals("工作经验", filterBean.l1Pinyin))
      {
        activity.workExpenerience.add(filterBean);
        activity.workExpenerienceList.add(filterBean.l1Name);
      }
      else if (TextUtils.equals("学历要求", filterBean.l1Pinyin))
      {
        activity.degreeRequire.add(filterBean);
        activity.degreeRequireList.add(filterBean.l1Name);
      }
      else if (TextUtils.equals("刷新时间", filterBean.l1Pinyin))
      {
        activity.refreshTime.add(filterBean);
        activity.refreshTimeList.add(filterBean.l1Name);
      }
      else if (TextUtils.equals("工作性质", filterBean.l1Pinyin))
      {
        activity.workProperty.add(filterBean);
        activity.workPropertyList.add(filterBean.l1Name);
      }
      else if (TextUtils.equals("公司性质", filterBean.l1Pinyin))
      {
        activity.companyProperty.add(filterBean);
        activity.companyPropertyList.add(filterBean.l1Name);
      }
    }
    activity.isMoreLoadOk = true;
  }
}
