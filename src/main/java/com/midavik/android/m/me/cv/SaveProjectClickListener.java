/*
 * Save-button handler for the project screen. It drops clicks that DoubleClickUtil reports as too
 * fast, pulls the latest field values into the activity, records a PBI point, then runs checkAll.
 * When checkAll passes, a true result from checkInfoChange just closes the screen; otherwise
 * updateProjectNet sends the save, whose reply SaveProjectCallback handles.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.DoubleClickUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class SaveProjectClickListener implements View.OnClickListener {
    final MineResumeProjectExperienceActivity activity;

    SaveProjectClickListener(MineResumeProjectExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        if (DoubleClickUtil.isFastMiniDoubleClick()) {
            // Each return path calls onClickEventExit itself, so the trace opened above is always
            // closed.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        //确保获取最终的参数
        activity.getAllFieldsContent();
        // Recorded for every click that is not dropped, before validation, so clicks that fail
        // checkAll are counted too.
        PBIManager.updatePoint(new PBIPointer(PBIConstant.C_CV_PROJECT).putPBI(PBIConstant.C_CV_PROJECT_OK));
        if (activity.checkAll()) {
            //判断数据是否有修改
            if(activity.checkInfoChange()){
                activity.finish();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }else{
                activity.updateProjectNet();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
