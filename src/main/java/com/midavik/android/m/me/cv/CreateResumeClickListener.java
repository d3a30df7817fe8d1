/*
 * Handles the create-resume button on the resume list. It records a page point, then either shows
 * a limit toast or logs and starts resume creation, depending on the count check in
 * ResumeBeansManager.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CreateResumeClickListener implements View.OnClickListener {

    final MineResumeListActivity activity;

    CreateResumeClickListener(MineResumeListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The point is recorded on every click, before the limit check, so blocked attempts are
        // counted too.
        PBIManager.updatePoint(new PBIPointer(PBIConstant.C_CV_LIST).putPBI(PBIConstant.C_CV_LIST_CREATE));
        // A true result is treated as the resume limit being reached; null is passed as the first
        // argument and the resume content type as the second.
        if (ResumeBeansManager.isSizeOK(null, ResumeBeansManager.ContentType.RESUME)) {
            ToastUtil.showShortToast(activity, "简历数量达到上限");
        } else {
            LegoUtil.writeClientLog("myresume", "create");
            activity.intentCreateResume();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
