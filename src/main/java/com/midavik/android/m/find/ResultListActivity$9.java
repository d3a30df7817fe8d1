/*
 * Keeps option 0 of work_experience_group exclusive. Checking option 0 resets the group, checking
 * another option unchecks the first selected view, and unchecking the last choice re-selects
 * option 0, so the apply step still has a selection to join.
 */
package com.midavik.android.m.find;

import android.view.View;
import android.widget.CheckBox;

import com.midavik.android.common.widget.SelectMultiCheckGroup;

class ResultListActivity$9
  implements SelectMultiCheckGroup.OnItemSelectedListener
{
  final ResultListActivity activity;

  ResultListActivity$9(ResultListActivity activity)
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
        // resetSelect clears every other choice when option 0 is checked.
        activity.work_experience_group.resetSelect();
      }
      else
      {
        ((CheckBox)activity.work_experience_group.getSelectedAllView().get(0)).setChecked(false);
      }
    }
    else if (activity.work_experience_group.getSelectedAll().size() == 0)
    {
      activity.work_experience_group.setSelected(0);
    }
  }
}
