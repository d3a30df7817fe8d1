/*
 * Runs when the guide popup closes: it stores the flag that MeEvaluationHelper.showGuideView
 * checks, so the guide is not shown again, and writes a click log.
 */
package com.midavik.android.m.me;

import android.widget.PopupWindow;

import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.SPUtil;

class GuideDismissListener implements PopupWindow.OnDismissListener{
    final GuidePreDrawListener preDrawListener;
    GuideDismissListener(GuidePreDrawListener preDrawListener) {
        this.preDrawListener = preDrawListener;
    }

    @Override
    public void onDismiss() {
        //引导图消失时, 保存标志位到本地
        SPUtil.setCMeEvalGuide();
        //引导图消失时, 曝光
        LegoUtil.writeClientLog("myhome", "assguideclick");
    }
}
