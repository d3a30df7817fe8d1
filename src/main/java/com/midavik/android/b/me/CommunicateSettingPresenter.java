/*
 * Sends the chat on/off setting to the server and tells the settings activity which state the
 * server confirmed. The presenter holds the activity only through a WeakReference, and each step
 * re-reads it and stops if it is gone. The request runs asynchronously through the domain service.
 * The callback parses the body into PersonalInfoJson and updates the screen from the talkFlag the
 * server returns, not from the flag that was sent.
 */
package com.midavik.android.b.me;

import android.text.TextUtils;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

public class CommunicateSettingPresenter {

    /**
     * Weak, so a pending request does not keep a finished activity in memory; every use calls
     * get() and checks for null first.
     */
    WeakReference<CommunicateSettingActivity> weakReference;

    public CommunicateSettingPresenter(CommunicateSettingActivity activity) {
        weakReference = new WeakReference<>(activity);
    }

    public void setCommunicateOpenClose(String talkFlag){
        // If the activity is already gone, no request is sent at all.
        CommunicateSettingActivity activity = weakReference.get();
        if (null != activity) {
            DialogUtil.closeProgress();
            ApiUtils.getQyDomainService().setCommunicateOpenClose(talkFlag).enqueue(new MidaVikCallBack<String>() {
                @Override
                public void onSuccess(Call<String> call, Response<String> response) {
                    // Read again because the callback runs later and the activity may have been
                    // collected while the request was in flight.
                    CommunicateSettingActivity activity = weakReference.get();
                    if (null != activity){
                        JSONObject jsonObject = null;
                        try {
                            // Turns the body into a JSONObject; on JSONException jsonObject stays
                            // null and the failure toast below is shown.
                            jsonObject = NBSJSONObjectInstrumentation.init(response.body());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonObject == null) {
                            DialogUtil.closeProgress();
                            ToastUtil.showShortToast(activity, "访问网络失败!");
                        }else {
                            PersonalInfoJson personalInfoJson = new PersonalInfoJson();
                            personalInfoJson.okParseJson(jsonObject);
                            // Code 0 means success; any other code only shows the failure toast.
                            if (personalInfoJson.commonJson.code == 0){
                                CommunicateSettingActivity communicateSettingActivity = weakReference.get();
                                // Only "0" and "1" reach the activity; an empty or other talkFlag
                                // with code 0 (for example "2") returns with neither a callback
                                // nor a toast.
                                if (!TextUtils.isEmpty(personalInfoJson.personalInfoBean.talkFlag) && null != communicateSettingActivity){
                                    if ("0".equals(personalInfoJson.personalInfoBean.talkFlag)){//开启
                                        communicateSettingActivity.setCommunicateOpenSuccess();
                                        return;
                                    } else if ("1".equals(personalInfoJson.personalInfoBean.talkFlag)){//关闭
                                        communicateSettingActivity.setCommunicateCloseSuccess();
                                        return;
                                    }
                                }
                            }else {
                                ToastUtil.showShortToast(activity, "访问网络失败!" );
                            }
                        }
                    }
                }

                @Override
                public void onFail(Call<String> call, Throwable t) {
                    // A transport failure closes the progress dialog and shows the failure toast,
                    // provided the activity still exists.
                    CommunicateSettingActivity activity = weakReference.get();
                    if (null != activity){
                        DialogUtil.closeProgress();
                        ToastUtil.showShortToast(activity, "访问网络失败!");
                    }
                }
            });
        }
    }
}
