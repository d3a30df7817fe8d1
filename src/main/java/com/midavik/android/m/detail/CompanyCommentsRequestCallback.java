/*
 * Turns the comments response into a status code for the activity. It parses the body, stores a
 * fresh CompanyCommentJson on the activity, and sends 1 when comments are present, 3 when none
 * are, and 2 on network failure or unparseable JSON.
 */
package com.midavik.android.m.detail;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.json.CompanyCommentJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class CompanyCommentsRequestCallback extends MidaVikCallBack<String> {

    final CompanyCommentsActivity activity;

    CompanyCommentsRequestCallback(CompanyCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        //解析信息
        JSONObject jsonObject = null;
        try {
            jsonObject = NBSJSONObjectInstrumentation.init
                    (response.body());
        } catch (JSONException e) {
            // The error is only printed; jsonObject stays null and the else branch reports code 2.
            e.printStackTrace();
        }
        // A body that cannot be parsed is reported as a request failure.
        if (jsonObject != null) {
            // Replaced before the message is sent, so the activity sees the new parse when it
            // handles 1 or 3.
            activity.companyCommentJson = new CompanyCommentJson();
            activity.companyCommentJson.parseJson(jsonObject);

            //无评论时显示空界面
            if (activity.companyCommentJson.companyCommentBean == null){
                activity.sendLoadMessage(3);
            }else {
                //成功
                activity.sendLoadMessage(1);
            }

        } else {
            //失败
            activity.sendLoadMessage(2);
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable t) {
        //失败
        activity.sendLoadMessage(2);

    }
}
