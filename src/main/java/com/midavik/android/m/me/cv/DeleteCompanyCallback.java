/*
 * Handles the server reply to deleting one company name. On code 0 it finds the long-pressed row
 * among the children of out_company_ll and removes it along with its preceding sibling. It also
 * drops the name from outCompanyList, so the count that PrivacyAddClickListener checks goes down.
 * Any failure only closes the progress dialog and toasts.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.json.CommonJson;

import retrofit2.Call;
import retrofit2.Response;

class DeleteCompanyCallback extends MidaVikCallBack<CommonJson> {
    final PrivacySettingAcitity activity;
    final View view;
    final String comName;

    DeleteCompanyCallback(PrivacySettingAcitity activity, View view, String comName) {
        this.activity = activity;
        this.view = view;
        this.comName = comName;
    }

    @Override
    public void onSuccess(Call<CommonJson> call, Response<CommonJson> response) {
        DialogUtil.closeProgress();
        CommonJson json = response.body();
        ToastUtil.showShortToast(json.msg);
        if (json.code == 0) {
            // Matching is by reference, so the view must be the exact child instance the delete
            // started from. If it is no longer a child, nothing is removed and the name stays in
            // the list.
            for(int i = 0; i < activity.out_company_ll.getChildCount(); i++){
                if(view == activity.out_company_ll.getChildAt(i)){
                    // removes the company view together with the view just before it
                    activity.out_company_ll.removeViews(i - 1, 2);
                    activity.outCompanyList.remove(comName);
                    break;
                }
            }
        }
    }

    @Override
    public void onFail(Call<CommonJson> call, Throwable t) {
        DialogUtil.closeProgress();
        ToastUtil.showShortToast("网络不太好");
    }
}
