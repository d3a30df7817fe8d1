/*
 * Presenter for the "me" screen: each public method starts one asynchronous Retrofit request and
 * hands the parsed result to the MeView it was built with. The view is shared state. onDestory
 * clears it, and every success callback checks it for null, so a response that arrives after
 * teardown never reaches a dead screen. meBaseMessage also caches the user data in the
 * UserInstance singleton. getPostJobSetting delegates the whole request to a new
 * PostJobSettingPersenter.
 */
package com.midavik.android.b.me;

import android.content.Context;

import com.midavik.android.b.job.PostJobSettingPersenter;
import com.midavik.android.b.logic.module.container.UserInfoContainer;
import com.midavik.android.b.resumepoint.model.CanObtailCoin;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBack;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelper;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Response;

public class MePersenter {
    /**
     * Target for results, set by the constructor; once onDestory nulls it, the callbacks here no
     * longer touch the view.
     */
    MeView meView;

    public MePersenter(MeView meView) {
        this.meView = meView;
    }

    /**
     * Call when the screen is torn down; requests already enqueued still complete, but their
     * results no longer reach the view.
     */
    public void onDestory(){
        meView = null;
    }

    /**
     * Fetches the business user info and is skipped entirely when the view is already gone. A
     * successful response first calls onNetSuccess(false) and then caches the container in
     * UserInstance; otherwise the helper's error toast is shown.
     */
    public void meBaseMessage(){
        if(meView != null) {
            Call<UserInfoContainer> userInfo = ApiUtils.getQyDomainService().getBUserInfo();
            userInfo.enqueue(new CHrCallBack<UserInfoContainer>() {
                @Override
                public void onSuccess(Response<UserInfoContainer> response, UserInfoContainer userInfoContainer) {
                    // Checked again because the view may have been destroyed while the request was
                    // in flight.
                    if(meView != null) {
                        if (ResponseHelper.successToast(userInfoContainer)) {
                            // successToast has already passed, but the container itself is still
                            // checked so that only a non-null body is cached.
                            if (userInfoContainer != null) {
                                meView.onNetSuccess(false);
                                UserInstance.getUserInstance().initBusinessBaseData(userInfoContainer);
                            }
                        }else{
                            ResponseHelper.toastMessage();
                        }
                    }
                }

                @Override
                public void onFail(Call<UserInfoContainer> call, Throwable t) {

                }
            });
        }

    }

    /**
     * Unlike meBaseMessage, this request is sent even when the view is null. The result is
     * delivered only when the response, its body, the body's data and the view are all non-null.
     */
    public void canObtainCoin(){
        Call<CanObtailCoin> call = ApiUtils.getAppConfigService().canObtailCoin();
        call.enqueue(new MidaVikCallBack<CanObtailCoin>() {
            @Override
            public void onSuccess(Call<CanObtailCoin> call, Response<CanObtailCoin> response) {
                if(response != null) {
                    if (response.body() != null) {
                        if(response.body().data!=null && meView != null) {
                            meView.dealResAnim(response.body().data);
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<CanObtailCoin> call, Throwable t) {
                LogUtil.i("lz","onFail");
            }
        });
    }

    /**
     * Passes the data of the wrapper to the view only when successWithData accepts it; failures
     * are ignored silently.
     */
    public void getMicroCount() {
        Call<CommonNet<MicroCountBean>> call = ApiUtils.getQyDomainService().getMiscroCount();
        call.enqueue(new CHrCallBackV2<CommonNet<MicroCountBean>>() {
            @Override
            public void onSuccess(Response<CommonNet<MicroCountBean>> response, CommonNet<MicroCountBean> commonNet) {
                if (ResponseHelperV2.successWithData(commonNet)) {
                    MicroCountBean dat = commonNet.data;
                    if (meView != null) {
                        meView.onMicroCountSuccess(dat);
                    }
                }
            }

            @Override
            public void onFail(Call<CommonNet<MicroCountBean>> call, Throwable t) {

            }
        });
    }

    /**
     * A fresh PostJobSettingPersenter is built on each call, and the listener is registered before
     * the request starts so the caller's listener is in place when that presenter reports.
     */
    public void getPostJobSetting(PostJobSettingPersenter.PostJobListener postJobListener, Context context) {
        PostJobSettingPersenter postJobSettingPersenter = new PostJobSettingPersenter(context);
        postJobSettingPersenter.setPostJobListener(postJobListener);
        postJobSettingPersenter.getPostJobSetting();
    }
}
