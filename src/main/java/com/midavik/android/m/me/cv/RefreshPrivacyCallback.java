/*
 * Handles a reloaded privacy settings reply by replacing the shown company list. On code 0 it
 * clears every row from out_company_ll and empties outCompanyList, then calls setPrivacyData with
 * the new privacyJson in place. A non-zero code only closes the progress dialog and leaves the old
 * rows.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.json.MineRsumePrivacyJson;

import retrofit2.Call;
import retrofit2.Response;

class RefreshPrivacyCallback extends MidaVikCallBack<MineRsumePrivacyJson> {
    final PrivacySettingAcitity activity;

    RefreshPrivacyCallback(PrivacySettingAcitity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<MineRsumePrivacyJson> call, Response<MineRsumePrivacyJson> response) {
        DialogUtil.closeProgress();
        activity.privacyJson = response.body();
        if (activity.privacyJson.code == 0) {
            // Views and names are cleared together so that the row count and outCompanyList stay
            // in step for the cap and duplicate checks.
            activity.out_company_ll.removeAllViews();
            activity.outCompanyList.clear();
            activity.setPrivacyData();
        }
    }

    @Override
    public void onFail(Call<MineRsumePrivacyJson> call, Throwable t) {
        DialogUtil.closeProgress();
        ToastUtil.showShortToast("网络不太好");
    }
}
