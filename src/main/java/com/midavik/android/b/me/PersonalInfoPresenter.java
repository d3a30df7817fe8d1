/*
 * Presenter that saves a changed nickname, file path and company id for IPersonalInfoView.
 * setPersonalInfo sends one asynchronous request and maps the returned code to a toast, and only
 * code 0 also notifies the view. The view reference is shared state: destory clears it and each
 * callback checks it, so a response that arrives after teardown shows nothing.
 */
package com.midavik.android.b.me;

import android.content.Context;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

public class PersonalInfoPresenter {

    /**
     * Null after destory; checked before the request is sent and again in each callback.
     */
    IPersonalInfoView iPersonalInfoView;

    public void destory(){
        iPersonalInfoView = null;
    }

    public PersonalInfoPresenter(IPersonalInfoView iPersonalInfoView){
        this.iPersonalInfoView = iPersonalInfoView;
    }

    public void getPersonalInfo(Context context,String data){
    }

    /**
     * Skipped when the view is already gone. context is final because the anonymous callback uses
     * it for its toasts.
     */
    public void setPersonalInfo(final Context context,String nickName,String filePath,String comId){
        if(iPersonalInfoView != null){
            ApiUtils.getQyDomainService().setPersonalInfo(nickName,filePath,comId).enqueue(new CHrCallBackV2<CommonOK>() {
                @Override
                public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
                    if(iPersonalInfoView != null){
                        if(ResponseHelperV2.successToast(commonOK)){
                            // Reached only when successToast accepts the response. Code 0 shows a
                            // toast and calls setPersonalInfoSuccess, and codes 2, 3 and 4 each
                            // show their own toast. Any other code does nothing, so code 1, for
                            // example, shows no toast at all.
                            switch (commonOK.code){
                                case 0:
                                    ToastUtil.showShortToast(context,"修改成功");
                                    iPersonalInfoView.setPersonalInfoSuccess();
                                    break;
                                case 2:
                                    ToastUtil.showShortToast(context,"参数错误");
                                    break;

                                case 3:
                                    ToastUtil.showShortToast(context,"异常");
                                    break;

                                case 4:
                                    ToastUtil.showShortToast(context,"用户状态异常");
                                    break;
                            }
                        }else {
                            // A response that successToast rejects gets the same network-failure
                            // toast as onFail.
                            ToastUtil.showShortToast(context, "访问网络失败!");
                        }
                    }
                }

                @Override
                public void onFail(Call<CommonOK> call, Throwable t) {
                    if(iPersonalInfoView != null){
                        ToastUtil.showShortToast(context,"访问网络失败!");
                    }
                }
            });
        }
    }
}
