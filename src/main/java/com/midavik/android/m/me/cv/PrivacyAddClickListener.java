/*
 * Click handler for the add button of the privacy company list. It reports the click to the
 * analytics hooks. It then either opens a one-line text dialog whose confirm goes to
 * PrivacyAddConfirmListener, or shows a limit toast once ten names are held.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class PrivacyAddClickListener implements View.OnClickListener {
    final PrivacySettingAcitity activity;

    PrivacyAddClickListener(PrivacySettingAcitity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The cap counts outCompanyList, which AddCompanyCallback grows only after a successful
        // reply. So with 9 names held, a second tap before that reply still opens the dialog.
        if (activity.outCompanyList.size() < 10) {
            DialogUtil.showSingleEditDialog(activity, "请填写企业名称或关键字", "",
                    "关键字不能为空", new PrivacyAddConfirmListener(this));
        } else {
            ToastUtil.showShortToast("关键词设置数量已达到上限啦");
        }
        // This exit call pairs with the enter call above, and both the dialog and toast branches
        // reach it.
        NBSEventTraceEngine.onClickEventExit();
    }
}
