/*
 * Applies the same exclusive first-option rule to wrok_property_group. Checking option 0 resets
 * the group, checking another option unchecks the first selected view, and emptying the group
 * re-selects option 0 so a choice remains.
 */
package com.midavik.android.m.find;

import android.view.View;
import android.widget.CheckBox;

import com.midavik.android.common.widget.SelectMultiCheckGroup;

class ResultListActivity$11
  implements SelectMultiCheckGroup.OnItemSelectedListener
{
  final ResultListActivity activity;

  ResultListActivity$11(ResultListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void checked(View view, int position, boolean isChecked)
  {
    if (isChecked)
    {
      if (position == 0)
      {
        activity.wrok_property_group.resetSelect();
      }
      else
      {
        ((CheckBox)activity.wrok_property_group.getSelectedAllView().get(0)).setChecked(false);
      }
    }
    else if (activity.wrok_property_group.getSelectedAll().size() == 0)
    {
      // Without this fallback the group could end up with no selection at all.
      activity.wrok_property_group.setSelected(0);
    }
  }
}
