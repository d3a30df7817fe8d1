/*
 * Receives the label confirmed in the add-label dialog when four tags exist and passes it to the
 * activity's insertLastTag, reached through $5.
 */
package com.midavik.android.m.recommend;

import com.midavik.android.common.utils.DialogUtil;

class SubscriptEditActivity$5$1
  implements DialogUtil.addLabelListener
{
  final SubscriptEditActivity$5 outer;

  SubscriptEditActivity$5$1(SubscriptEditActivity$5 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public void onOkClickListener(String label)
  {
    this.outer.activity.insertLastTag(label);
  }
}
