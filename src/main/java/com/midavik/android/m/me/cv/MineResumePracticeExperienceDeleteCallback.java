/*
 * Handles the server reply to deleting one practice-experience entry. On success it closes the
 * progress dialog, parses the body into a code and a message, and toasts the message. Only a code
 * of 0 removes the entry from the local resume store, posts refresh events and closes the screen.
 * Failed requests and bodies that fail to parse show a network-error toast.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.itembean.PracticeExpenericeBean;
import com.midavik.android.m.json.CommonJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class MineResumePracticeExperienceDeleteCallback extends MidaVikCallBack<String> {

    final MineResumePracticeExperienceActivity activity;

    MineResumePracticeExperienceDeleteCallback(MineResumePracticeExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> retroFirstResponse) {
        DialogUtil.closeProgress();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(retroFirstResponse.body());
            CommonJson msgBean = new CommonJson<>();
            msgBean.parseJson(jsonObject);
            ToastUtil.showShortToast(activity, msgBean.msg);
            // A nonzero code leaves local data unchanged and the screen open, so the toasted
            // server message is the only feedback.
            if (msgBean.code == 0) {
                // Uses the activity's resume id and entry id, so both must still be set when the
                // reply arrives.
                PracticeExpenericeBean.removePracticeExperienceLocal(activity.cvid,activity.practiceid);
                //清除后，检测实践经验栏目剩余长度是否为0，如果为0，则更新首页完成度数值，刷新整个首页
                if (ResumeBeansManager.isSizeZero(activity.cvid, ResumeBeansManager.ContentType.PRACTICE)) {
                    // Passes false here, while the save callback passes true with the same amount
                    // when the first entry is added.
                    ResumeBeansManager.updateResumePercent(activity.cvid, false, 8);
                    EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
                }
                // Posted after every successful delete, and after any basic update, so the
                // practice section refreshes even when entries remain.
                EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_PRACTICE);
                activity.finish();
            }
        } catch (JSONException e) {
            // A body that fails to parse is logged and reported as an error. The progress dialog is
            // already closed and the screen stays open.
            e.printStackTrace();
            ToastUtil.showNetError(activity);
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable throwable) {
        DialogUtil.closeProgress();
        ToastUtil.showNetError(activity);
    }
}
