/*
 * Handles the reply to the city picker's IP-based location request. The body is parsed as JSON
 * into a LocationIpJson stored on the activity. When the result code is zero, the located city's
 * name is put on the banner text and its id is saved. The three banner views (located, loading,
 * failed) are switched so that one of them is visible.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.json.LocationIpJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Applies the IP location result to the banner. On success, error codes or failure the banner
 * changes only while left entry 0 is selected.
 */
class IpLocationCallBack extends MidaVikCallBack<String> {
    final ChooseCityActivity activity;

    IpLocationCallBack(ChooseCityActivity wRef) {
        this.activity = wRef;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        JSONObject jsonObject = null;
        try {
            // A body that is not valid JSON leaves jsonObject null, and then nothing changes, so
            // the banner stays as it was.
            jsonObject = NBSJSONObjectInstrumentation.init(response.body());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            // locationIpJson is replaced even when the code is non-zero, and LeftItemClickListener
            // later checks this same code to choose which banner to show.
            activity.locationIpJson = new LocationIpJson();
            activity.locationIpJson.parseJson(jsonObject);
            if (activity.locationIpJson.commonBean.code() == 0) {
                // Name and id are stored whichever left entry is selected, so returning to entry 0
                // later can show the located view at once.
                activity.sustompopwindowsGpsok.setText(activity.locationIpJson.locationIpBean.name);
                activity.ipLocationId = activity.locationIpJson.locationIpBean.id;
                if (activity.mLeftClickPosition == 0) {
                    activity.sustompopwindowsGpsokview.setVisibility(View.VISIBLE);
                    activity.sustompopwindowsGpsfailure.setVisibility(View.GONE);
                    activity.sustompopwindowsGpsload.setVisibility(View.GONE);
                }
            } else {
                if (activity.mLeftClickPosition == 0) {
                    activity.sustompopwindowsGpsokview.setVisibility(View.GONE);
                    activity.sustompopwindowsGpsload.setVisibility(View.GONE);
                    activity.sustompopwindowsGpsfailure.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onFail(Call<String> call, Throwable throwable) {
        // Shown only while left entry 0 is selected.
        if (activity.mLeftClickPosition == 0) {
            activity.sustompopwindowsGpsokview.setVisibility(View.GONE);
            activity.sustompopwindowsGpsload.setVisibility(View.GONE);
            activity.sustompopwindowsGpsfailure.setVisibility(View.VISIBLE);
        }
    }
}
