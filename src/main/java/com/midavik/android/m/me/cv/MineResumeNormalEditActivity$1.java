/*
 * Turns the reply to a resume-detail request into one of several numbered load states on the edit
 * activity. The isRefresh flag is set at construction and decides whether a progress dialog is
 * closed and how a failure is reported.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeDetailBean;

import retrofit2.Call;
import retrofit2.Response;

    class MineResumeNormalEditActivity$1 extends MidaVikCallBack<ResumeDetailBean> {
        final MineResumeNormalEditActivity activity;
        /**
         * When true, the progress dialog is closed on both success and failure, and a failure
         * sends no load message.
         */
        final boolean isRefresh;

        MineResumeNormalEditActivity$1( MineResumeNormalEditActivity activity, boolean isRefresh) {
            this.activity = activity;
            this.isRefresh = isRefresh;
        }

        public void onSuccess(Call<ResumeDetailBean> call, Response<ResumeDetailBean> response) {
            if(this.isRefresh) {
                DialogUtil.closeProgress();
            }

            ResumeDetailBean bean = response.body();
            String msg = bean.msg;
            // A missing data payload sends load state 3 with the server message as the empty-page
            // text, whatever the code says.
            if(bean.data == null) {
                activity.sendLoadMessage(3);
                activity.setNoDataBgText(msg);
            } else {
                switch(bean.code) {
                    case -1:
                        activity.sendLoadMessage(3);
                        activity.setNoDataBgText(msg);
                        ToastUtil.showShortToast(activity, bean.msg);
                        break;
                    case 0:
                        // Only code 0 runs filterData on the bean and then sends state 1. Any code
                        // other than -1 and 0 shows a toast and sends no load message.
                        bean.filterData(bean);
                        activity.sendLoadMessage(1);
                        break;
                    default:
                        ToastUtil.showShortToast(activity, bean.msg);
                }
            }

        }

        public void onFail(Call<ResumeDetailBean> call, Throwable e) {
            if(this.isRefresh) {
                DialogUtil.closeProgress();
            } else {
                activity.sendLoadMessage(2);
            }

        }
    }
