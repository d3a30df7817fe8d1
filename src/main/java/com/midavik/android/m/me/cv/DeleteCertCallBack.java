/*
 * Handles the server reply to deleting a certificate. It closes the progress dialog and shows the
 * server message. Only when the code is 0 does it remove the certificate from local resume data,
 * update the resume percent if none remain, post update events and close the screen. On network
 * failure it closes the dialog and shows a network error.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.itembean.CerbricateBean;
import com.midavik.android.m.json.CommonJson;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

class DeleteCertCallBack extends MidaVikCallBack<CommonJson> {
    final MineResumeCertificateActivity activity;

    DeleteCertCallBack(MineResumeCertificateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<CommonJson> call, Response<CommonJson> response) {
        DialogUtil.closeProgress();
        CommonJson commonJson = response.body();
        ToastUtil.showShortToast(activity, commonJson.msg);
        // A nonzero code leaves local data untouched and the screen open, so the user sees only
        // the toast.
        if (commonJson.code == 0) {
            CerbricateBean.removeCertLocal(activity.cvid, activity.certId);
            // The size check runs after the local removal, so it is true only when the deleted
            // certificate was the last one. The basic section is then refreshed too.
            if (ResumeBeansManager.isSizeZero(activity.cvid,
                    ResumeBeansManager.ContentType.CERT)) {
                ResumeBeansManager.updateResumePercent(
                        activity.cvid, false, 8);
                EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
            }
            EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_CERT);
            activity.finish();
        }
    }

    @Override
    public void onFail(Call<CommonJson> call, Throwable t) {
        DialogUtil.closeProgress();
        ToastUtil.showNetError(activity);
    }
}
