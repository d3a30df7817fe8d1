/*
 * Opens the city wheel with the pStr that $6 looked up and the current cityName, and gives it
 * $6$1$1 to receive the choice.
 */
package com.midavik.android.m.recommend;

import com.midavik.android.common.utils.DialogUtil;

class SubscriptEditActivity$6$1
  implements Runnable
{
  final SubscriptEditActivity$6 outer;

  SubscriptEditActivity$6$1(SubscriptEditActivity$6 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public void run()
  {
    DialogUtil.showCityWheel(this.outer.activity, "所在地区", this.outer.pStr, this.outer.activity.cityName, new SubscriptEditActivity$6$1$1(this));
  }
}
