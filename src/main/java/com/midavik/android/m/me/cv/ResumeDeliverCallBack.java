/*
 * Handles the reply to opening or closing delegated delivery of a resume. On success it writes the
 * new state and remaining days into the current page's entry of resumeDeliveryList, then refreshes
 * the button through setDeliveryButton. When opening with needChangeResumeData set, it also marks
 * every page and every cached resume as fully public. A code 503 reply opens a dialog whose
 * confirm button, PublicResumeClickListener, makes the resume public; other error codes and
 * network failures show a toast.
 */
package com.midavik.android.m.me.cv;

import android.view.View;
import android.widget.TextView;

import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.ResumeDetailBean;
import com.midavik.android.m.model.ResumeDeliver;

import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Response;

class ResumeDeliverCallBack extends CHrCallBackV2<CommonNet<ResumeDeliver>> {

    final MineResumeListActivity activity;
    /**
     * True for an open request and false for a close request; it selects which state and days are
     * stored.
     */
    final boolean open;
    /**
     * When true, a successful open also rewrites the visibility label of every page view and every
     * cached resume bean.
     */
    final boolean needChangeResumeData;

    ResumeDeliverCallBack(MineResumeListActivity activity, boolean open, boolean needChangeResumeData) {
        this.activity = activity;
        this.open = open;
        this.needChangeResumeData = needChangeResumeData;
    }

    @Override
    public void onSuccess(Response<CommonNet<ResumeDeliver>> response, CommonNet<ResumeDeliver> body) {
        DialogUtil.closeProgress();
        if (ResponseHelperV2.success(body)) {
            if (open) {
                ResumeDeliver resumeDeliver = body.data;
                if (null != resumeDeliver) {
                    activity.resumeDeliveryList.get(activity.curPage).put("state", resumeDeliver.state);
                    activity.resumeDeliveryList.get(activity.curPage).put("days", resumeDeliver.remainDays);
                } else {
                    activity.resumeDeliveryList.get(activity.curPage).put("state", "1");
                    activity.resumeDeliveryList.get(activity.curPage).put("days", "7");

                }
                if (needChangeResumeData) {
                    //隐私性改为完全公开
                    if (activity.views != null && ResumeBeansManager.resumeShowBeansMap != null) {
                        for (Iterator it = activity.views.iterator(); it.hasNext(); ) {
                            View tempView = (View) it.next();
                            ((TextView) tempView.findViewById(R.id.mine_resume_list_secret)).setText("完全公开");
                        }
                        for (Iterator it = ResumeBeansManager.resumeShowBeansMap.values().iterator(); it.hasNext(); ) {
                            ((ResumeDetailBean.ResumeShowBean) it.next()).cvVisibility = "完全公开";
                        }
                    }
                }
            } else {
                // Closing always stores state "2" with 0 days remaining.
                activity.resumeDeliveryList.get(activity.curPage).put("state", "2");
                activity.resumeDeliveryList.get(activity.curPage).put("days", "0");
            }
            activity.setDeliveryButton();
        } else {
            if (body.code == 503) {//简历未公开
                DialogUtil.showTwoButtonDialog(activity,
                        "你的简历未公开，无法委托投递\n是否公开简历？",
                        "取消",
                        "公开",
                        null,
                        new PublicResumeClickListener(this));

            } else {
                ResponseHelperV2.toastMessage(body.msg);
            }
        }
    }

    @Override
    public void onFail(Call<CommonNet<ResumeDeliver>> call, Throwable t) {
        DialogUtil.closeProgress();
        ResponseHelperV2.toastMessage();
    }
}
