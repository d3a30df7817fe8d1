/*
 * Looks up the activity's current cityName in the location database and keeps the match's pName in
 * pStr. It then posts $6$1 to the UI thread to show the wheel.
 */
package com.midavik.android.m.recommend;

import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.newdb.LocationDBManager;

class SubscriptEditActivity$6
  implements Runnable
{
  final SubscriptEditActivity activity;
  String pStr;
  
  SubscriptEditActivity$6(SubscriptEditActivity activity)
  {
    this.activity = activity;
    // pStr starts empty, so the wheel still gets a non-null string when no location matches
    // cityName.
    this.pStr = "";
  }
  
  @Override
  public void run()
  {
    LocationBean locationBean = LocationDBManager.getInstance(ChrApplication.mContext).queryLocationByName(this.activity.cityName);
    if (locationBean != null) {
      this.pStr = locationBean.pName;
    }
    // pStr is set before this post, so $6$1 reads the looked-up value.
    this.activity.runOnUiThread(new SubscriptEditActivity$6$1(this));
  }
}
