/*
 * Handles the resume list reply by sending a numbered load message to the activity. It sends 1
 * when the list has entries, 2 for a missing data block or a network failure, and 3 for an empty
 * or null list.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.bean.cv.ResumeListBean;

import retrofit2.Call;
import retrofit2.Response;

class ResumeListCallBack extends MidaVikCallBack<ResumeListBean> {

    final MineResumeListActivity activity;
    /**
     * When true, the failure and empty cases send no message, so a refresh reports only a filled
     * list, through message 1.
     */
    final boolean isRefresh;

    ResumeListCallBack(MineResumeListActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(Call<ResumeListBean> call, Response<ResumeListBean> response) {

        ResumeListBean rlBean = response.body();
        if (null == rlBean.data) {
            if (!isRefresh) {
                activity.sendLoadMessage(2);
            }
        } else {
            if (null == rlBean.data.cvList || rlBean.data.cvList.size() <= 0) {
                if (!isRefresh) {
                    activity.sendLoadMessage(3);
                }
            } else {
                // The data is filtered before message 1 is sent.
                ResumeListBean.filterData(rlBean);
                activity.sendLoadMessage(1);
            }
        }
    }


    @Override
    public void onFail(Call<ResumeListBean> call, Throwable t) {
        if (!isRefresh) {
            activity.sendLoadMessage(2);
        }
    }
}
