/*
 * Retrofit callback for the job-info step of resume creation. onSuccess closes the progress dialog
 * and parses the body into CreateResumeJobInfoJson. On code 0 it builds an Intent for
 * CreateResumeShowActivity with the returned ids, job name and noPractice, and writes expid and
 * eduid back into the activity. Depending on SPUtil.getFROM_LOGIN(), it then either updates the
 * stored cv flags or updates the cached resume bean and posts a CREATE_RESUME event. A parse
 * failure or a non-zero code shows a failure toast; onFail shows a network-error toast and closes
 * the dialog.
 */
package com.midavik.android.m.me.cv;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.json.CreateResumeJobInfoJson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class CreateResumeJobInfoCallback extends MidaVikCallBack<String> {
    final CreateResumeForJobInfoActivity activity;

    CreateResumeJobInfoCallback(CreateResumeForJobInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        JSONObject jsonObject = null;
        // Closed before parsing, so the dialog goes away whatever onSuccess goes on to do.
        DialogUtil.closeProgress();
        try {
            // A body that is not valid JSON is caught here, leaving jsonObject null and leading to
            // the failure toast below.
            jsonObject = NBSJSONObjectInstrumentation.init(response.body());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            ToastUtil.showShortToast(activity, "访问网络失败!");
        } else {
            CreateResumeJobInfoJson createResumeJobInfoJson = new CreateResumeJobInfoJson();
            createResumeJobInfoJson.okParseJson(jsonObject);
            if (createResumeJobInfoJson.commonJson.code == 0) {
                Intent intent = new Intent(activity, CreateResumeShowActivity.class);
                // noPractice is "1" when the no-practice checkbox is unchecked, and only then is
                // the typed job name kept.
                if (activity.noPractice.equals("1")) {
                    activity.job_name = activity.job_et.getText().toString().trim();
                    // The 20-point resume update runs only outside the login flow and while expid
                    // is empty; expid is overwritten from the response further down, so this test
                    // sees the value from before the request.
                    if (TextUtils.isEmpty(activity.expid) && !SPUtil.getFROM_LOGIN()){
                        ResumeBeansManager.updateResumePercent(activity.cvid,true,20);
                    }
                } else {
                    activity.job_name = "";
                }
                // Without a returned item the Intent carries no ids, and the activity keeps its
                // old expid and eduid.
                if (createResumeJobInfoJson.minResumeForJobItemBean != null) {
                    String comid = createResumeJobInfoJson.minResumeForJobItemBean.comid;
                    String cvid = createResumeJobInfoJson.minResumeForJobItemBean.cvid;
                    String jobid = createResumeJobInfoJson.minResumeForJobItemBean.jobid;
                    activity.expid = createResumeJobInfoJson.minResumeForJobItemBean.expid;
                    activity.eduid = createResumeJobInfoJson.minResumeForJobItemBean.eduid;
                    // In the login flow the cv is marked complete but not full, both in SPUtil
                    // storage and in the UserInstance singleton, so the two agree.
                    if (SPUtil.getFROM_LOGIN()) {
                        SPUtil.puthasCompleteCv(true);
                        SPUtil.puthasFullCv(false);
                        UserInstance.getUserInstance().hasCompleteCv = true;
                        UserInstance.getUserInstance().hasFullCv = false;
                        // An empty cvid leaves the previous notFullCvid in place.
                        if (!TextUtils.isEmpty(cvid)){
                            UserInstance.getUserInstance().notFullCvid = cvid;
                            SPUtil.putToFullCvid(cvid);
                        }
                    }

                    intent.putExtra("comid", comid);
                    intent.putExtra("cvid", cvid);
                    intent.putExtra("jobid", jobid);
                    intent.putExtra("expid", activity.expid);
                }

                intent.putExtra("jobName", activity.job_name);
                intent.putExtra("noPractice", activity.noPractice);
                activity.startActivity(intent);
                // Outside the login flow, the cached bean for activity.cvid takes the degree label
                // shown on screen. That cvid becomes the current page, and an EventBus
                // CREATE_RESUME message goes out to subscribers.
                if(!SPUtil.getFROM_LOGIN()) {
                    ResumeBeansManager.resumeShowBeansMap.get(activity.cvid)
                            .degreeName = activity.educational_history_TV.getText().toString();
                    ResumeBeansManager.currentPageCvId = activity.cvid;
                    EventBus.getDefault().post(ResumeMessage.MesssageType.CREATE_RESUME);
                }
            } else {
                ToastUtil.showShortToast(activity, "访问网络失败!");
            }
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        Toast toast = Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        // Any transport failure ends here with the dialog closed.
        DialogUtil.closeProgress();
    }
}
