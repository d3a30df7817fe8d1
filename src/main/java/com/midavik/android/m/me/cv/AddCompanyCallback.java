/*
 * Handles the server reply to adding one company name to the privacy list of a
 * PrivacySettingAcitity. On success it closes the progress dialog and shows the server message. On
 * failure it closes the dialog and shows a fixed network toast.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.json.CommonJson;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;

class AddCompanyCallback extends MidaVikCallBack<CommonJson> {
    final PrivacySettingAcitity activity;
    final String comName;

    AddCompanyCallback(PrivacySettingAcitity activity, String comName) {
        this.activity = activity;
        this.comName = comName;
    }

    @Override
    public void onSuccess(Call<CommonJson> call, Response<CommonJson> response) {
        DialogUtil.closeProgress();
        CommonJson json = response.body();
        ToastUtil.showShortToast(json.msg);
        // A non-zero code leaves both the rows and outCompanyList unchanged, and only the toast
        // reports it.
        if (json.code == 0) {
            activity.addOutCompany(Collections.singletonList(comName));
            activity.outCompanyList.add(comName);
        }
    }

    @Override
    public void onFail(Call<CommonJson> call, Throwable t) {
        DialogUtil.closeProgress();
        ToastUtil.showShortToast("网络不太好");
    }
}
