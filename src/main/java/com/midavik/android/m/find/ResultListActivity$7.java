/*
 * Pushes the stored salaries back into seekBar, dividing by 1000 to get thousands, so 8000 becomes
 * 8.
 */
package com.midavik.android.m.find;

class ResultListActivity$7
  implements Runnable
{
  final ResultListActivity activity;

  ResultListActivity$7(ResultListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    activity.seekBar.setLowSalary(activity.minSalary / 1000);
    activity.seekBar.setHighSalary(activity.maxSalary / 1000);
  }
}
