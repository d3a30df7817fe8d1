/*
 * Opens the job detail screen for the clicked list item after recording the click for analytics.
 * dataNumber indexes activity.dataList, and iscreate picks which page constant, log pair and click
 * helper are used. Cases 0 and 2 share the same page and helper, while case 1 uses others. Any
 * other iscreate value skips tracking but still navigates.
 */
package com.midavik.android.m.detail;

import android.content.Intent;
import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.pushpoint.pointer.RecommendPointerHelper;
import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class DeliverSuccessItemClickListener implements View.OnClickListener {
    final DeliverSuccessActivity activity;
    final int dataNumber;

    DeliverSuccessItemClickListener(DeliverSuccessActivity activity, int dataNumber) {
        this.activity = activity;
        this.dataNumber = dataNumber;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // dataList.get throws if dataNumber is no longer a valid index when clicked, so the screen
        // does not open.
        switch (activity.iscreate) {

            // Each case logs a different event pair; 0 and 2 differ only in their log pair.
            case 0:
                PBIManager.updatePoint(new PBIPointer(PBIConstant.C_DELIVER_SUCCESS)
                        .putPBI(PBIConstant.C_CREATE_CV_SUCCESS_JOBITEM,
                                dataNumber,
                                activity.dataList.get(dataNumber).id,
                                PBIConstant.C_CREATE_CV_SUCCESS_TYPE));
                LegoUtil.writeClientLog("respubedapply", "poster");
                //point立即投递成功列表点击
                RecommendPointerHelper.postClickItem(dataNumber);
                break;
            case 1:
                PBIManager.updatePoint(new PBIPointer(PBIConstant.C_CREATE_CV_SUCCESS)
                        .putPBI(PBIConstant.C_CREATE_CV_SUCCESS_JOBITEM,
                                dataNumber,
                                activity.dataList.get(dataNumber).id,
                                PBIConstant.C_CREATE_CV_SUCCESS_TYPE));
                LegoUtil.writeClientLog("respubednormal", "poster");
                //point完善简历后投递列表点击
                RecommendPointerHelper.resumeClickItem(dataNumber);
                break;
            case 2:
                PBIManager.updatePoint(new PBIPointer(PBIConstant.C_DELIVER_SUCCESS)
                        .putPBI(PBIConstant.C_CREATE_CV_SUCCESS_JOBITEM,
                                dataNumber,
                                activity.dataList.get(dataNumber).id,
                                PBIConstant.C_CREATE_CV_SUCCESS_TYPE));
                LegoUtil.writeClientLog("applysucc", "lister");
                //point投递成功列表点击(正常投递)
                RecommendPointerHelper.postClickItem(dataNumber);
                break;
        }
        //设置recommendExt值
        RecommendPointerHelper.putExtion(activity.dataList.get(dataNumber).recommendExt);
        Intent intent = new Intent(activity, JobDetailActivity.class);
        // Only the job id is passed; the detail screen gets no other extras from here.
        intent.putExtra("id", activity.dataList.get(dataNumber).id);
        activity.startActivity(intent);
        // Reached only if everything above returns normally.
        NBSEventTraceEngine.onClickEventExit();
    }

}
