/*
 * Network callback for the basic-info request. On success it stores the response body on the
 * activity and posts load message 1; on failure it posts load message 2.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.bean.cv.itembean.BasicInfoBean;

import retrofit2.Call;
import retrofit2.Response;

class CreateResumePersonalInfoActivity$9 extends MidaVikCallBack<BasicInfoBean> {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$9(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<BasicInfoBean> call, Response<BasicInfoBean> t) {
        // The body is stored before the message is posted, so the handler for message 1 can read
        // it.
        this.activity.basicInfoBean = t.body();
        this.activity.sendLoadMessage(1);
    }

    @Override
    public void onFail(Call<BasicInfoBean> call, Throwable t) {
        this.activity.sendLoadMessage(2);
    }
}
