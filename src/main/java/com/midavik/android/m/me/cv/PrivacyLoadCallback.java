/*
 * Receives the initial privacy settings load. It stores the reply body on the activity and reports
 * the outcome only through sendLoadMessage, without touching any views. A network failure sends
 * the same message as a non-zero code.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.json.MineRsumePrivacyJson;

import retrofit2.Call;
import retrofit2.Response;

class PrivacyLoadCallback extends MidaVikCallBack<MineRsumePrivacyJson> {
    final PrivacySettingAcitity activity;

    PrivacyLoadCallback(PrivacySettingAcitity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<MineRsumePrivacyJson> call, Response<MineRsumePrivacyJson> response) {
        // privacyJson is replaced even when the code turns out non-zero.
        activity.privacyJson = response.body();
        if (activity.privacyJson.code == 0) {
            // 1: privacy data loaded
            activity.sendLoadMessage(1);
        } else {
            // 2: load failed
            activity.sendLoadMessage(2);
        }
    }

    @Override
    public void onFail(Call<MineRsumePrivacyJson> call, Throwable t) {
        activity.sendLoadMessage(2);
    }
}
