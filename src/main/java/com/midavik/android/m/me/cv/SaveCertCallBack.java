/*
 * Handles the server reply to saving a certificate, using the edited item the activity passed in.
 * On code 0 it takes the server's new id when the activity had none, and updates the resume
 * percent for a first certificate. It then writes the item into local resume data, posts update
 * events and closes the screen. Failures close the progress dialog and show an error.
 */
package com.midavik.android.m.me.cv;

import android.text.TextUtils;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.itembean.CerbricateBean;
import com.midavik.android.m.bean.cv.update.CertBackBean;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

class SaveCertCallBack extends MidaVikCallBack<CertBackBean> {
    final MineResumeCertificateActivity activity;
    final CerbricateBean.ShowBean tmpBean;

    SaveCertCallBack(MineResumeCertificateActivity activity, CerbricateBean.ShowBean tmpShowBean) {
        this.activity = activity;
        tmpBean = tmpShowBean;
    }

    @Override
    public void onSuccess(Call<CertBackBean> call, Response<CertBackBean> response) {
        DialogUtil.closeProgress();
        CertBackBean certBackBean = response.body();
        ToastUtil.showShortToast(activity, certBackBean.msg);
        if (certBackBean.code == 0) {
            // An empty activity certId marks a new certificate. The id returned by the server is
            // copied into tmpBean, so the stored item carries it.
            if (TextUtils.isEmpty(activity.certId)
                    && !TextUtils.isEmpty(certBackBean.data.certid)) {
                tmpBean.certId = certBackBean.data.certid;

                //首次添加成功
                if (ResumeBeansManager.isSizeZero(activity.cvid, ResumeBeansManager.ContentType.CERT)) {
                    ResumeBeansManager.updateResumePercent(
                            activity.cvid, true, 8);
                    EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
                }
            }
            // activity.certId is still empty for a new certificate; only tmpBean holds the server
            // id.
            CerbricateBean.updateCertLocal(activity.cvid, activity.certId, tmpBean);
            EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_CERT);
            activity.finish();
        }
    }

    @Override
    public void onFail(Call<CertBackBean> call, Throwable t) {
        DialogUtil.closeProgress();
        ToastUtil.showNetError(activity);
    }
}
