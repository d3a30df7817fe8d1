/*
 * Keeps option 0 of degree_group exclusive. Checking option 0 clears the other choices, checking
 * any other option unchecks the view first in getSelectedAllView, and when the last choice is
 * unchecked the group falls back to option 0.
 */
package com.midavik.android.m.find;

import android.view.View;
import android.widget.CheckBox;

import com.midavik.android.common.widget.SelectMultiCheckGroup;

class ResultListActivity$10
  implements SelectMultiCheckGroup.OnItemSelectedListener
{
  final ResultListActivity activity;

  ResultListActivity$10(ResultListActivity activity)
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
        // resetSelect is expected to leave only option 0 selected.
        activity.degree_group.resetSelect();
      }
      else
      {
        ((CheckBox)activity.degree_group.getSelectedAllView().get(0)).setChecked(false);
      }
    }
    else if (activity.degree_group.getSelectedAll().size() == 0)
    {
      activity.degree_group.setSelected(0);
    }
  }
}
