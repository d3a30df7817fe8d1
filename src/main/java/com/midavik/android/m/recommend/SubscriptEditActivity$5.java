/*
 * Routes taps on the tag view. At five tags a tap deletes through deleteMaxCountTag. A tap on the
 * entry after the last tag opens the add-label dialog, and any other tap calls deleteNormalTag.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.util.widget.TagView;

import java.util.ArrayList;
import java.util.List;

class SubscriptEditActivity$5
  implements TagView.OnItemClickListener
{
  final SubscriptEditActivity activity;

  SubscriptEditActivity$5(SubscriptEditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(View view, int position)
  {
    // With five tags every item is a tag; otherwise the item after the last tag is the "add" entry
    if (this.activity.tagCount == 5)
    {
      this.activity.deleteMaxCountTag(position);
      return;
    }
    if (position == this.activity.tagCount)
    {
      // The dialog gets a new list of the current labels. For example, with tagCount 3 it holds
      // keywords 0 to 2.
      List labels = new ArrayList();
      for (int index = 0; index < this.activity.tagCount; index++) {
        labels.add(this.activity.subscript_edit_keyword.get(index));
      }
      // With four tags the new label would be the fifth, so $5$1 sends it to insertLastTag. Fewer
      // tags use $5$2.
      if (this.activity.tagCount == 4)
      {
        DialogUtil.showAddLabelDialog(this.activity, new SubscriptEditActivity$5$1(this), labels);
        return;
      }
      DialogUtil.showAddLabelDialog(this.activity, new SubscriptEditActivity$5$2(this), labels);
      return;
    }
    this.activity.deleteNormalTag(position);
  }
}
