/*
 * Handles the resume detail reply for the edit activity and reports the outcome through
 * sendLoadMessage codes. It sends 1 after filtering the data on code 0. It sends 3, with the
 * server message as empty-state text, when data is null or code is -1. When isRefresh is set, the
 * progress dialog is closed and a failed call leaves the load state alone; otherwise a failure
 * sends 2.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeDetailBean;

import retrofit2.Call;
import retrofit2.Response;

class ResumeDetailCallBack extends MidaVikCallBack<ResumeDetailBean> {

    private final MineResumeFileEditActivity activity;
    private final boolean isRefresh;

    ResumeDetailCallBack(MineResumeFileEditActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(Call<ResumeDetailBean> call, Response<ResumeDetailBean> response) {
            // Closed before parsing, so the dialog goes away whatever the reply holds.
            if (isRefresh) {
                DialogUtil.closeProgress();
            }
            //解析数据
            final ResumeDetailBean resumeDetailBean = response.body();
            final String msg = resumeDetailBean.msg;
            if (resumeDetailBean.data == null) {
                activity.sendLoadMessage(3);
                activity.setNoDataBgText(msg);
            } else {
                switch (resumeDetailBean.code) {
                    case 0:
                        //筛选数据
                        resumeDetailBean.filterData(resumeDetailBean);
                        //加载数据成功
                        activity.sendLoadMessage(1);
                        break;
                    case -1:
                        //加载失败
                        activity.sendLoadMessage(3);
                        activity.setNoDataBgText(msg);
                        ToastUtil.showShortToast(activity, resumeDetailBean.msg);
                        break;
                    // Other codes toast the message but send no load message, so the load state
                    // stays as it was.
                    default:
                        ToastUtil.showShortToast(activity, resumeDetailBean.msg);
                        break;
                }
            }

    }

    @Override
    public void onFail(Call<ResumeDetailBean> call, Throwable t) {
        if (isRefresh) {
            DialogUtil.closeProgress();
        } else {
            activity.sendLoadMessage(2);
        }

    }
}
