/*
 * Handles the result of a request that returns a ZmContainer. Success and failure both close the
 * progress dialog. Only a successful result that carries a non-empty ZmUrl opens ZmH5Activity on
 * that URL, with the title 芝麻信用授权.
 */
package com.midavik.android.b.logic.zmcredit;

import android.text.TextUtils;

import com.midavik.android.b.logic.module.container.ZmContainer;
import com.midavik.android.common.http.CHrCallBack;
import com.midavik.android.common.http.ResponseHelper;
import com.midavik.android.common.utils.DialogUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 实现功能：
 * 获取芝麻授权地址成功后打开授权页面
 */

class CreditSubmitInfoCallBack extends CHrCallBack<ZmContainer> {
    final CreditSubmitInfoActivity activity;

    CreditSubmitInfoCallBack(CreditSubmitInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<ZmContainer> response, ZmContainer data) {
        DialogUtil.closeProgress();
        // successToast judges the response before the null check, so it also receives data when
        // data is null.
        if (ResponseHelper.successToast(data)) {
            // This if has no braces, so it governs only the nested ZmUrl check. A null container
            // or an empty URL leads to no navigation and no further message.
            if (data!= null)
            if (!TextUtils.isEmpty(data.ZmUrl)){
                ZmH5Activity.startWebViewActivity(activity,"芝麻信用授权",data.ZmUrl);
            }
        }
    }

    @Override
    public void onFail(Call<ZmContainer> call, Throwable t) {
        DialogUtil.closeProgress();
        // On a network failure no page opens; the user only gets the toast from toastMessage.
        ResponseHelper.toastMessage();
    }
}
