/*
 * Confirm callback for the region wheel. It keeps only the second wheel's name as the activity's
 * cityName, ignoring both indices and the first name, then calls setName.
 */
package com.midavik.android.m.recommend;

import com.midavik.android.m.listener.OnDoubleWheelWithIdOkClickListener;

class SubscriptEditActivity$6$1$1
  implements OnDoubleWheelWithIdOkClickListener
{
  final SubscriptEditActivity$6$1 outer;

  SubscriptEditActivity$6$1$1(SubscriptEditActivity$6$1 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public void onDoubleWheelOkClick(int firstIndex, String firstName, int secondIndex, String secondName, int extra)
  {
    this.outer.outer.activity.cityName = secondName;
    this.outer.outer.activity.setName();
  }
}
