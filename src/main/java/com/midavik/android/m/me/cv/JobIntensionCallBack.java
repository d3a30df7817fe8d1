/*
 * Handles the server reply to saving a job intention. Success closes the progress dialog and
 * parses the body into the activity's jobIntentsionJson. On code 0 it stores the activity's
 * current selections locally, posts UPDATE_JOBINTENSION on the EventBus and finishes the screen.
 * The server message is toasted whenever parsing produced JSON, whatever the code. Failure only
 * closes the dialog.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.itembean.JobIntensionBean;
import com.midavik.android.m.json.JobIntentsionJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class JobIntensionCallBack extends MidaVikCallBack<String> {
	final MineResumeJobIntensionActivity acticity;

	JobIntensionCallBack(MineResumeJobIntensionActivity activity) {
		this.acticity = activity;
	}

	@Override
	public void onSuccess(Call<String> call, Response<String> response) {
		DialogUtil.closeProgress();
		JSONObject json = null;
		try {
			// A body that is not valid JSON is printed and leaves json null, so no state changes
			// and no toast appears.
			json = NBSJSONObjectInstrumentation.init(response.body());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (json != null) {
			acticity.jobIntentsionJson = new JobIntentsionJson();
			acticity.jobIntentsionJson.parseJson(json);
			if (acticity.jobIntentsionJson.commonJson.code == 0) {
				JobIntensionBean.updateJobIntensionLocal(
						acticity.cvId, acticity.expJobNature, acticity.expLocation, acticity.expJobs,
						acticity.expIndustry, acticity.expCompamyNature, acticity.expSalary,
						acticity.isNegotiation, acticity.workState, acticity.jobIdList);
				//改外层求职意向
				EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_JOBINTENSION);
				acticity.finish();
			}
			// Runs for nonzero codes too, so the user sees the server's error message while the
			// screen stays open.
			ToastUtil.showShortToast(acticity, acticity.jobIntentsionJson.commonJson.msg);
		}
	}

	@Override
	public void onFail(Call<String> call, Throwable t) {
		DialogUtil.closeProgress();
	}
}
