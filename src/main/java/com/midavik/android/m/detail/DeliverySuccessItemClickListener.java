/*
 * Opens the job detail screen for one row of the activity's list. Before starting
 * JobDetailActivity it records the click: a PBI point with the row index and job id, a client log
 * entry, and the row's position and recommendExt passed to RecommendPointerHelper. The row is read
 * from activity.dataList at click time, so the list must still hold a ListsBean at dataNumber.
 */
package com.midavik.android.m.detail;

import android.content.Intent;
import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.pushpoint.pointer.RecommendPointerHelper;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.json.DeliverySuccessJson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class DeliverySuccessItemClickListener implements View.OnClickListener {

    final DeliverySuccessActivity activity;
    /**
     * Index into activity.dataList, fixed when the listener is created.
     */
    final int dataNumber;

    DeliverySuccessItemClickListener(DeliverySuccessActivity activity, int dataNumber) {
        this.activity = activity;
        this.dataNumber = dataNumber;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        PBIManager.updatePoint(new PBIPointer(PBIConstant.C_DELIVER_SUCCESS)
                .putPBI(PBIConstant.C_CREATE_CV_SUCCESS_JOBITEM, dataNumber,
                        ((DeliverySuccessJson.DataBean.ListsBean) activity.dataList.get(dataNumber)).id,
                        PBIConstant.C_CREATE_CV_SUCCESS_TYPE));
        LegoUtil.writeClientLog("applysucc", "lister");

        RecommendPointerHelper.postClickItem(dataNumber);

        RecommendPointerHelper.putExtion(((DeliverySuccessJson.DataBean.ListsBean) activity.dataList.get(dataNumber)).recommendExt);

        // The detail screen receives the job id under "id" and the same recommendExt that was
        // posted above.
        Intent intent = new Intent(activity, JobDetailActivity.class);
        intent.putExtra("id", ((DeliverySuccessJson.DataBean.ListsBean) activity.dataList.get(dataNumber)).id);
        intent.putExtra("recommendExt", ((DeliverySuccessJson.DataBean.ListsBean) activity.dataList.get(dataNumber)).recommendExt);
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
