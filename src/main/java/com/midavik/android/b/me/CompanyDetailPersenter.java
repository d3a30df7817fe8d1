/*
 * Loads a company's details for a uid and reports the outcome to a CompanyDetailView. The view is
 * held strongly and cleared by onDestory, after which any pending callback does nothing because
 * each one checks it for null. A success code hands the parsed bean to the view; an error code or
 * a network failure switches the view to its failed state and shows a message.
 */
package com.midavik.android.b.me;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.json.CompanyDetailJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CompanyDetailPersenter {
    /**
     * Set in the constructor and nulled by onDestory; callbacks read it at completion time, not at
     * request time.
     */
    CompanyDetailView companyDetailView;

    public CompanyDetailPersenter(CompanyDetailView companyDetailView) {
        this.companyDetailView = companyDetailView;
    }

    /**
     * Call when the view is destroyed so a late response cannot touch it.
     */
    public void onDestory(){
        companyDetailView = null;
    }

    public void getCompanyDetail(String uid){
        if (null != companyDetailView) {
            // The second argument is always the literal "1".
            ApiUtils.getQyApiService().getCompanyDetail(uid, "1").enqueue(new MidaVikCallBack<String>() {
                @Override
                public void onSuccess(Call<String> call, Response<String> response) {

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = NBSJSONObjectInstrumentation.init(response.body());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If the body cannot be parsed, jsonObject is null and the view gets neither
                    // success nor failure.
                    if (jsonObject != null && null != companyDetailView){
                        CompanyDetailJson companyDetailJson = new CompanyDetailJson();
                        companyDetailJson.parseJson(jsonObject);
                        // Non-zero code: the view shows its failed state together with the
                        // server's msg text.
                        if (companyDetailJson.commonJson.code == 0){//success
                            companyDetailView.netStatusSuccess(companyDetailJson.res);
                            return;
                        }else {
                            companyDetailView.netStatusFailed();
                            companyDetailView.showNetMsg(companyDetailJson.commonJson.msg);
                        }
                    }
                }

                @Override
                public void onFail(Call<String> call, Throwable t) {
                    if (null != companyDetailView){
                        companyDetailView.netStatusFailed();
                        companyDetailView.showNetMsg("访问网络失败!");
                    }
                }
            });
        }
    }
}
