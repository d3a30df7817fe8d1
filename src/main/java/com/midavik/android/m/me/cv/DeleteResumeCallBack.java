/*
 * Handles the server reply to a delete-resume request. The raw string body is parsed into a
 * CommonJson, and its message is toasted whatever the code. On code 0 the resume for activity.cvid
 * is removed from both cached bean maps, RESUME_DELETE is posted on EventBus and the edit screen
 * closes. A network failure only closes the progress dialog and shows a generic toast.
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

class DeleteResumeCallBack extends MidaVikCallBack<String> {

    private final MineResumeFileEditActivity activity;

    DeleteResumeCallBack(MineResumeFileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        DialogUtil.closeProgress();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body());
            CommonJson commonJson = new CommonJson();
            commonJson.parseJson(jsonObject);
            ToastUtil.showShortToast(activity, commonJson.msg);
            // Any non-zero code leaves the caches intact and the activity open, so the user sees
            // only the server message.
            if (commonJson.code == 0) {
                // Both maps are keyed by cvid and are cleared together so that neither keeps the
                // deleted resume.
                ResumeBeansManager.resumeDetailBeansMap.remove(activity.cvid);
                ResumeBeansManager.resumeShowBeansMap.remove(activity.cvid);
                EventBus.getDefault().post(ResumeMessage.MesssageType.RESUME_DELETE);
                activity.finish();
            }
        } catch (JSONException e) {
            // Bad JSON is reported to Bugly and to the user, and the screen stays open.
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            ToastUtil.showShortToast("网络不太好");
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        DialogUtil.closeProgress();
        ToastUtil.showShortToast("网络不太好");
    }
}
