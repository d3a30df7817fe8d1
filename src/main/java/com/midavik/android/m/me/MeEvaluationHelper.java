/*
 * Entry points for the personality evaluation on the me page: one shows the first-time guide
 * overlay by deferring to GuidePreDrawListener, the other fetches the evaluation report and lets
 * RedIconCallBack open it.
 */
package com.midavik.android.m.me;

import android.app.Activity;
import android.view.View;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.SPUtil;

public class MeEvaluationHelper {
    private BaseAppUpdateActivity activity;

    public MeEvaluationHelper(BaseAppUpdateActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示性格测评引导图
     * @param mainView 主视图
     * @param targetGuaidView 假View, 供定位使用
     */
    public static void showGuideView(View mainView, View targetGuaidView) {
        // The guide appears only until GuideDismissListener stores the flag; the exposure log is
        // written before the null check, so it is logged even when a view is missing.
        if (!SPUtil.getCMeEvalGuide()) {
            //引导图曝光
            LegoUtil.writeClientLog("myhome", "assguideshow");
            if (mainView == null || targetGuaidView == null) {
                return;
            }
            // Waiting for pre-draw lets the listener read measured positions and sizes.
            targetGuaidView.getViewTreeObserver().addOnPreDrawListener(new GuidePreDrawListener(mainView, targetGuaidView));
        }
    }

    /**
     * 点击我的界面的性格测评小红标
     * @param activity 当前页面
     */
    public static void redIconClicked(Activity activity) {
        if (activity != null) {
            //小红点点击了一次
            LegoUtil.writeClientLog("myhome", "myassessment");
            // The progress dialog stays up until RedIconCallBack closes it on either outcome.
            DialogUtil.showProgress(activity);
            ApiUtils.getQyDomainService().checkCePing().enqueue(new RedIconCallBack(activity));

        }
    }
}
