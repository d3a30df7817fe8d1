/*
 * Handles the reply to a resume refresh request by first closing the progress dialog. On code 0
 * with data it updates the current resume's refresh time and redraws the current page; otherwise
 * it toasts the server message. A network failure shows the shared network-error toast instead.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.ResumeDetailBean;
import com.midavik.android.m.bean.cv.itembean.BasicInfoBean;

import retrofit2.Call;
import retrofit2.Response;

class RefreshCallBack extends MidaVikCallBack<BasicInfoBean> {

    final MineResumeListActivity activity;

    RefreshCallBack(MineResumeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<BasicInfoBean> call, Response<BasicInfoBean> response) {
        DialogUtil.closeProgress();
        BasicInfoBean basicInfoBean = response.body();
        // A missing data block is reported with the server message, without checking the code.
        if (basicInfoBean.data == null) {
            ToastUtil.showShortToast(activity, basicInfoBean.msg);
        } else {
            if (basicInfoBean.code == 0) {
                // The page view and the cv id are both looked up by activity.curPage, so the reply
                // goes to whichever page is current when it arrives.
                View tempview = activity.views.get(activity.curPage);
                new ResumeDetailBean().filterResumeShowData(basicInfoBean.data.cvBasic);
                ResumeBeansManager.resumeShowBeansMap.get(activity.cvidList.get(activity.curPage)).cvUpdateTime = DateTimeUtil.getDate(basicInfoBean.data.lRefTime, "yyyy-MM-dd HH:mm:ss");
                activity.updatePageByData(tempview, ResumeBeansManager.resumeShowBeansMap.get(activity.cvidList.get(activity.curPage)));
                ToastUtil.showShortToast(activity, "刷新成功，简历搜索排名提升");
            } else {
                ToastUtil.showShortToast(activity, basicInfoBean.msg);
            }
        }
    }

    @Override
    public void onFail(Call<BasicInfoBean> call, Throwable t) {
        DialogUtil.closeProgress();
        ToastUtil.showNetError(activity);
    }
}
