/*
 * Handles the user-info response during splash. A successful result with a non-null body is stored
 * on SplashActivity, which then clears its networking flag and moves on through startNextActivity.
 * Any other result, and any request failure, opens LoginActivity instead.
 */
package com.midavik.android.m.main;

import android.content.Intent;

import com.midavik.android.b.logic.module.container.UserInfoContainer;
import com.midavik.android.b.login.LoginActivity;
import com.midavik.android.common.http.CHrCallBack;
import com.midavik.android.common.http.ResponseHelper;

import retrofit2.Call;
import retrofit2.Response;

class SplashUserInfoCallback extends CHrCallBack<UserInfoContainer> {
    final SplashActivity activity;

    SplashUserInfoCallback(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onSuccess(Response<UserInfoContainer> response, UserInfoContainer container) {

        if (ResponseHelper.success(container) && response.body() != null) {
            activity.userInfoContainer = container;
            activity.setNetwroking(false);
            activity.startNextActivity();
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK starts LoginActivity in a fresh task after clearing the
            // current one. The two flags are separate bits, so adding them gives the same value as
            // OR.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onFail(Call<UserInfoContainer> call, Throwable t) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
