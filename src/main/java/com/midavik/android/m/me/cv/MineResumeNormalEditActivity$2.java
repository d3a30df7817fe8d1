/*
 * Handles a resume-detail reply. On code 0 it runs filterData, copies the bean's cvid onto the
 * activity and sends load state 1, so later calls that key on cvid refer to this resume.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeDetailBean;

import retrofit2.Call;
import retrofit2.Response;

    class MineResumeNormalEditActivity$2 extends MidaVikCallBack<ResumeDetailBean> {
        final MineResumeNormalEditActivity activity;

        MineResumeNormalEditActivity$2( MineResumeNormalEditActivity activity) {
            this.activity = activity;
        }

        public void onSuccess(Call<ResumeDetailBean> call, Response<ResumeDetailBean> response) {
            ResumeDetailBean bean = response.body();
            String msg = bean.msg;
            // Both data and its appCvBasicVo part must be present. Otherwise state 3 is sent with
            // the server message, regardless of code.
            if(bean.data != null && bean.data.appCvBasicVo != null) {
                if(bean.code == 0) {
                    bean.filterData(bean);
                    this.activity.cvid = bean.cvid;
                    this.activity.sendLoadMessage(1);
                } else {
                    ToastUtil.showShortToast(this.activity, bean.msg);
                    this.activity.sendLoadMessage(3);
                    this.activity.setNoDataBgText(msg);
                }
            } else {
                this.activity.sendLoadMessage(3);
                this.activity.setNoDataBgText(msg);
            }
        }

        /**
         * A failure closes the progress dialog and sends state 2.
         */
        public void onFail(Call<ResumeDetailBean> call, Throwable e) {
            DialogUtil.closeProgress();
            this.activity.sendLoadMessage(2);
        }
    }
