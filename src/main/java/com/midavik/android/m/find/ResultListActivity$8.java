/*
 * Seek bar listener that stores low, high and both raw progress values on the activity, then
 * writes the salary label.
 */
package com.midavik.android.m.find;

import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.widget.DoubleSalarySeekBar;

class ResultListActivity$8
  implements DoubleSalarySeekBar.OnSeekBarChangeListener
{
  final ResultListActivity activity;

  ResultListActivity$8(ResultListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onProgressChanged(int low, int high, double progressLow, double progressHigh)
  {
    LogUtil.i("lz", "onProgressChanged");
    activity.min = low;
    activity.max = high;
    activity.mProgressHigh = progressHigh;
    activity.mProgressLow = progressLow;
    // 0 and 100 are treated as open ends. For example, 0–20 shows "20K及以下", 5–100 shows "5K及以上",
    // and 0–100 shows "不限".
    if ((low == 0) && (high == 100))
    {
      activity.salary_tv.setText("月薪范围(不限)");
      return;
    }
    if (low == 0)
    {
      activity.salary_tv.setText("月薪范围(" + high + "K及以下)");
      return;
    }
    if (high == 100)
    {
      activity.salary_tv.setText("月薪范围(" + low + "K及以上)");
      return;
    }
    activity.salary_tv.setText("月薪范围(" + low + "K-" + high + "K)");
  }
}
