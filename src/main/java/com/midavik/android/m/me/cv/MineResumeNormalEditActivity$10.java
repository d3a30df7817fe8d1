/*
 * Handles the server reply to a resume rename request. The body is parsed as JSON text and its
 * code selects a toast. Only code 0 writes the new name into the shared show-bean map under the
 * activity's cvid, sets the name view and posts UPDATE_BASIC on the default EventBus so its
 * subscribers can update.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.json.CommonJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

    class MineResumeNormalEditActivity$10 extends MidaVikCallBack<String> {
        final MineResumeNormalEditActivity activity;
        /**
         * The submitted name, kept so it can be applied locally once the server accepts it.
         */
        final String cvName;

        MineResumeNormalEditActivity$10( MineResumeNormalEditActivity activity, String cvName) {
            this.activity = activity;
            this.cvName = cvName;
        }

        public void onSuccess(Call<String> call, Response<String> response) {
            DialogUtil.closeProgress();
            JSONObject jsonObject = null;

            // If the body cannot be parsed, the stack trace is printed and jsonObject stays null,
            // so the method shows no toast at all.
            try {
                jsonObject = NBSJSONObjectInstrumentation.init(response.body());
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            if(jsonObject != null) {
                CommonJson commonJson = new CommonJson();
                commonJson.parseJson(jsonObject);
                switch(commonJson.code) {
                    case -1:
                        ToastUtil.showShortToast(this.activity, "修改简历名字失败");
                        break;
                    case 0:
                        ToastUtil.showShortToast(this.activity, "修改简历名字成功");
                        // Expects the map to already hold an entry for the activity's cvid.
                        ResumeBeansManager.resumeShowBeansMap.get(this.activity.cvid).cvName = this.cvName;
                        this.activity.mine_resume_edit_base_resumename.setText(this.cvName);
                        EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
                        break;
                    // Code 200 shows a fixed missing-parameter message. Any other unlisted code
                    // shows the server's own msg.
                    case 200:
                        ToastUtil.showShortToast(this.activity, "缺少参数");
                        break;
                    default:
                        ToastUtil.showShortToast(this.activity, commonJson.msg);
                }
            }

        }

        /**
         * A network failure closes the dialog and shows the shared network-error toast.
         */
        public void onFail(Call<String> call, Throwable e) {
            DialogUtil.closeProgress();
            ToastUtil.showNetError(this.activity);
        }
    }
