/*
 * Confirm callback for the salary wheel. It stores the chosen name as the activity's salaryName
 * and calls setName; index and extra are ignored.
 */
package com.midavik.android.m.recommend;

import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;

class SubscriptEditActivity$7
  implements OnSingleWheelWithIdOkClickListener
{
  final SubscriptEditActivity activity;

  SubscriptEditActivity$7(SubscriptEditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onSingleWheelOkClick(int index, String name, int extra)
  {
    this.activity.salaryName = name;
    this.activity.setName();
  }
}
