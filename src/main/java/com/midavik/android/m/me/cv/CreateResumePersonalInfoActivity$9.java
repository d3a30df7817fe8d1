package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.bean.cv.itembean.BasicInfoBean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Basic-info callback. Message 1 means loaded and message 2 means failed.
 */
class CreateResumePersonalInfoActivity$9 extends MidaVikCallBack<BasicInfoBean> {
    final CreateResumePersonalInfoActivity this$0;

    CreateResumePersonalInfoActivity$9(CreateResumePersonalInfoActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(Call<BasicInfoBean> call, Response<BasicInfoBean> t) {
        // The body is stored as received, which may be null, before message 1 is sent.
        this.this$0.basicInfoBean = t.body();
        this.this$0.sendLoadMessage(1);
    }

    @Override
    public void onFail(Call<BasicInfoBean> call, Throwable t) {
        this.this$0.sendLoadMessage(2);
    }
}
