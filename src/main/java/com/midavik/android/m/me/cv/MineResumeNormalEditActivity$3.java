/*
 * Handles the reply to a resume delete request. On code 0 it removes the cvid's entries from both
 * shared resume maps, posts RESUME_DELETE on the default EventBus and finishes the activity.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.json.CommonJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

    class MineResumeNormalEditActivity$3 extends MidaVikCallBack<String> {
        final MineResumeNormalEditActivity activity;

        MineResumeNormalEditActivity$3( MineResumeNormalEditActivity activity) {
            this.activity = activity;
        }

        public void onSuccess(Call<String> call, Response<String> response) {
            DialogUtil.closeProgress();

            try {
                JSONObject e = NBSJSONObjectInstrumentation.init(response.body());
                CommonJson json = new CommonJson();
                json.parseJson(e);
                // Shown before the code check, so success and refusal both show the server's text.
                ToastUtil.showShortToast(this.activity, json.msg);
                if(json.code == 0) {
                    // Both maps are cleared before the event is posted, so subscribers reacting to
                    // RESUME_DELETE no longer find this resume in them.
                    ResumeBeansManager.resumeDetailBeansMap.remove(this.activity.cvid);
                    ResumeBeansManager.resumeShowBeansMap.remove(this.activity.cvid);
                    EventBus.getDefault().post(ResumeMessage.MesssageType.RESUME_DELETE);
                    this.activity.finish();
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                CrashReport.postCatchedException(jsonException);
            }

        }

        /**
         * A failure shows a fixed poor-network message rather than the shared network-error toast.
         */
        public void onFail(Call<String> call, Throwable e) {
            DialogUtil.closeProgress();
            ToastUtil.showShortToast("网络不太好");
        }
    }
