/*
 * Handles the reply to a resume refresh request. With data present and code 0, it runs
 * filterResumeShowData on the returned basic info, stamps the cvid's show bean with the refresh
 * time, posts UPDATE_BASIC and toasts success. Missing data or any other code only toasts the
 * server message.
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

    class MineResumeNormalEditActivity$9 extends MidaVikCallBack<BasicInfoBean> {
        final MineResumeNormalEditActivity activity;

        MineResumeNormalEditActivity$9( MineResumeNormalEditActivity activity) {
            this.activity = activity;
        }

        public void onSuccess(Call<BasicInfoBean> call, Response<BasicInfoBean> response) {
            DialogUtil.closeProgress();
            BasicInfoBean basicInfoBean = response.body();
            if(basicInfoBean.data == null) {
                ToastUtil.showShortToast(this.activity, basicInfoBean.msg);
            } else if(basicInfoBean.code == 0) {
                (new ResumeDetailBean()).filterResumeShowData(basicInfoBean.data.cvBasic);
                // lRefTime is formatted with the pattern yyyy-MM-dd HH:mm:ss. The map must already
                // hold an entry for the activity's cvid.
                ResumeBeansManager.resumeShowBeansMap.get(this.activity.cvid).cvUpdateTime = DateTimeUtil.getDate(basicInfoBean.data.lRefTime, "yyyy-MM-dd HH:mm:ss");
                EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
                ToastUtil.showShortToast(this.activity, "刷新成功，简历搜索排名提升");
            } else {
                ToastUtil.showShortToast(this.activity, basicInfoBean.msg);
            }

        }

        /**
         * A failure closes the dialog and shows the shared network-error toast.
         */
        public void onFail(Call<BasicInfoBean> call, Throwable e) {
            DialogUtil.closeProgress();
            ToastUtil.showNetError(this.activity);
        }
    }
