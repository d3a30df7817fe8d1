/*
 * Handles clicks on the result list. It maps the clicked list position to an adapter data index
 * and, for job rows, opens the job detail screen and records a tracking point. Every click is also
 * reported to the tracking agents.
 */
package com.midavik.android.m.find;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.bean.subscript.SubscriptBaseBean;
import com.midavik.android.m.bean.subscript.SubscriptItemBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ResultListActivity$4
  implements AdapterView.OnItemClickListener
{
  final ResultListActivity activity;

  ResultListActivity$4(ResultListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // jobId stays null for rows that are not SubscriptItemBean, and a null jobId skips opening the
    // detail screen below.
    String jobId = null;
    VdsAgent.onItemClick(this, adapterView, view, position, id);
    NBSEventTraceEngine.onItemClickEnter(view, position, this);
    WmdaAgent.onItemClick(adapterView, view, position, id);
    if (!activity.searchResultListAdapter.dataSource.isEmpty())
    {
      // ListView positions count header views, so they are subtracted. With one header, position 1
      // becomes data index 0, and a click on the header gives -1, which the range check rejects.
      int dataPosition = position - activity.listview.getHeaderViewsCount();
      if ((dataPosition >= 0) && (dataPosition < activity.searchResultListAdapter.dataSource.size()))
      {
        // The client log is written for every data row, whether or not it is a job.
        LegoUtil.writeClientLog("data", "listbox");
        SubscriptBaseBean rowBean = activity.searchResultListAdapter.dataSource.get(dataPosition);
        SubscriptItemBean itemBean;
        if ((rowBean instanceof SubscriptItemBean))
        {
          itemBean = (SubscriptItemBean)rowBean;
          jobId = itemBean.content.id;
        }
        else
        {
          itemBean = null;
        }
        // The trimmed keyword is saved as the temporary job name before the row type is checked.
        if (!StrUtil.isEmpty(activity.keyword.trim())) {
          SPUtil.putTempJobName(activity.keyword.trim());
        }
        if ((!TextUtils.isEmpty(jobId)) && (itemBean != null))
        {
          IntentUtil.toJobDetailActivity(activity, jobId, itemBean.content.recommendExt);
          // The tracking point records the data index, not the raw list position, together with
          // the job id.
          PBIManager.updatePoint(new PBIPointer(PBIConstant.C_SEARCH_RESULT).putPBI(PBIConstant.C_SEARCH_RESULT_JOB_LIST, dataPosition, jobId, PBIConstant.C_SEARCH_RESULT_JOB_TYPE));
        }
      }
    }
    // This runs on every path, including an empty data source.
    NBSEventTraceEngine.onItemClickExit();
  }
}
