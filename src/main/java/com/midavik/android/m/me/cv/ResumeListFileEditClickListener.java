/*
 * Opens the file-resume edit screen for one resume. After the tracking hooks and a page point it
 * logs a client event and starts MineResumeFileEditActivity with the resume's cvid under the "id"
 * extra.
 */
package com.midavik.android.m.me.cv;

import android.content.Intent;
import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.bean.cv.ResumeDetailBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Map;

class ResumeListFileEditClickListener implements View.OnClickListener {
    final MineResumeListActivity activity;

    /**
     * Raw map entry whose value must be a ResumeDetailBean.ResumeShowBean; the key is never read,
     * and any other value type fails the cast in onClick.
     */
    final Map.Entry entry;

    ResumeListFileEditClickListener(MineResumeListActivity activity, Map.Entry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        PBIManager.updatePoint(new PBIPointer(PBIConstant.C_CV_LIST).putPBI(PBIConstant.C_CV_LIST_ENTER));
        LegoUtil.writeClientLog("myresume", "lister");
        Intent intent = new Intent(activity, MineResumeFileEditActivity.class);
        // The cvid is read at click time, so it reflects the bean as it is then, not as it was
        // when the listener was made.
        intent.putExtra("id", ((ResumeDetailBean.ResumeShowBean) entry.getValue()).cvid);
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
