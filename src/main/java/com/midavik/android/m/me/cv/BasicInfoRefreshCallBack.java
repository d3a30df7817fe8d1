/*
 * Handles the server reply to a resume refresh request from MineResumeFileEditActivity. It first
 * closes the progress dialog. On code 0 it filters the returned basic info and stamps the cached
 * resume for activity.cvid with the formatted refresh time. It then posts UPDATE_BASIC on EventBus
 * so listeners can redraw. Missing data or any other code shows the server message, and a failed
 * call shows the network-error toast.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.ResumeDetailBean;
import com.midavik.android.m.bean.cv.itembean.BasicInfoBean;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

class BasicInfoRefreshCallBack extends MidaVikCallBack<BasicInfoBean> {
    private final MineResumeFileEditActivity activity;

    BasicInfoRefreshCallBack(MineResumeFileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<BasicInfoBean> call, Response<BasicInfoBean> response) {
        DialogUtil.closeProgress();
        BasicInfoBean basicInfoBean = response.body();
        // data is checked before code, so a reply without data shows msg even when code is 0.
        if (basicInfoBean.data == null) {
            ToastUtil.showShortToast(activity, basicInfoBean.msg);
        } else {
            switch (basicInfoBean.code) {
                case 0:
                    new ResumeDetailBean().filterResumeShowData(basicInfoBean.data.cvBasic);
                    // Expects resumeShowBeansMap to already hold an entry for activity.cvid, since
                    // the field is set on the result of get; lRefTime is rendered as yyyy-MM-dd
                    // HH:mm:ss.
                    ResumeBeansManager.resumeShowBeansMap.get(activity.cvid).cvUpdateTime = DateTimeUtil.getDate(basicInfoBean.data.lRefTime, "yyyy-MM-dd HH:mm:ss");
                    EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
                    ToastUtil.showShortToast(activity, "刷新成功，简历搜索排名提升");
                    break;
                default:
                    ToastUtil.showShortToast(activity, basicInfoBean.msg);
                    break;
            }
        }
    }

    @Override
    public void onFail(Call<BasicInfoBean> call, Throwable t) {
        DialogUtil.closeProgress();
        ToastUtil.showNetError(activity);
    }
}
