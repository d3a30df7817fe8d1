/*
 * A Retrofit callback that keeps the activity it was created with; onResponse and onFailure both
 * have empty bodies, so the call's result changes nothing here.
 */
package com.midavik.android.b.logic.companyinfo;

import com.midavik.android.m.json.CommonJson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CompanyCompleteActivity$1 implements Callback<CommonJson> {
    final CompanyCompleteActivity activity;

    CompanyCompleteActivity$1(CompanyCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CommonJson> call, Response<CommonJson> response) {
    }

    @Override
    public void onFailure(Call<CommonJson> call, Throwable t) {
    }
}
