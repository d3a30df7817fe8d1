/*
 * Location callback that writes the located city name into cityTv only when the activity's
 * "source" extra equals "message". In any other case the result is ignored.
 */
package com.midavik.android.m.find;

import android.text.TextUtils;

import com.midavik.android.common.utils.LocationUtils;
import com.midavik.android.m.bean.LocationBeanV2;

class ResultListActivity$15
  implements LocationUtils.LocationV2Back
{
  final ResultListActivity activity;

  ResultListActivity$15(ResultListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void locationResult(LocationBeanV2 locationBean)
  {
    String str = activity.getIntent().getStringExtra("source");
    // The isEmpty check covers a missing extra before equals is called on it.
    if ((!TextUtils.isEmpty(str)) && (str.equals("message")))
    {
      activity.cityTv.setText(locationBean.cityName);
    }
  }
}
