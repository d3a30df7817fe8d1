/*
 * Handles the reply to setting the default resume. The body arrives as a JSON string and is parsed
 * into CommonJson. On code 0 the current page's cvid becomes ResumeBeansManager.defaultCV, and
 * then the activity redraws its default mark.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.json.CommonJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class SetDefaultCallBack extends MidaVikCallBack<String> {

    final MineResumeListActivity activity;

    SetDefaultCallBack(MineResumeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        DialogUtil.closeProgress();
        JSONObject jsonObject = null;
        try {
            jsonObject = NBSJSONObjectInstrumentation.init(response.body());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A body that fails to parse leaves jsonObject null, so no toast appears and the parse
        // error is only printed.
        if (jsonObject != null) {
            CommonJson commonJson = new CommonJson();
            commonJson.parseJson(jsonObject);
            if (commonJson.code == 0) {
                ResumeBeansManager.defaultCV = activity.cvidList.get(activity.curPage);
                activity.updateDefaultMark();
            }
            // The server message is shown as a toast for both success and error codes.
            ToastUtil.showShortToast(activity, commonJson.msg);
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        DialogUtil.closeProgress();
        // A network failure shows a fixed failure toast for setting the default resume.
        ToastUtil.showShortToast(activity, "设置默认简历失败");
    }
}
