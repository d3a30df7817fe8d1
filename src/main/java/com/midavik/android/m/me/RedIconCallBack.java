/*
 * Callback for the report check started by MeEvaluationHelper.redIconClicked: both outcomes close
 * the progress dialog; a reply accepted by successWithDataToast opens the report URL in
 * CpH5Activity, and a failure shows a network-error toast.
 */
package com.midavik.android.m.me;

import android.app.Activity;

import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.model.CpReport;

import retrofit2.Call;
import retrofit2.Response;

final class RedIconCallBack extends CHrCallBackV2<CommonNet<CpReport>> {
    final Activity activity;
    RedIconCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<CommonNet<CpReport>> response, CommonNet<CpReport> body) {
        DialogUtil.closeProgress();
        if (ResponseHelperV2.successWithDataToast(body)) {
            // body.data is read only after that check passes.
            CpReport data = body.data;
            CpH5Activity.startWebViewActivity(activity, data.reportUrl);
        }
    }

    @Override
    public void onFail(Call<CommonNet<CpReport>> call, Throwable t) {
        DialogUtil.closeProgress();
        ResponseHelperV2.toastMessage("访问网络失败!");
    }
}
