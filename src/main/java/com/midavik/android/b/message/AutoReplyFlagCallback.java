/*
 * Relays the outcome of the request that turns automatic replies on or off to the switch view. The
 * view then either confirms the change or reverts the switch.
 */
package com.midavik.android.b.message;

import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;

import retrofit2.Call;
import retrofit2.Response;

class AutoReplyFlagCallback extends CHrCallBackV2<CommonNet> {
    final IntelligentPresenter presenter;
    final SetIntelligentSwitchView view;

    AutoReplyFlagCallback(IntelligentPresenter presenter, SetIntelligentSwitchView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onSuccess(Response<CommonNet> response, CommonNet net) {
        // Only response code 0 counts as success. Any other code, like a failed call in onFail,
        // makes the view revert the toggle.
        if (net.code == 0) {
            view.networkSuccess();
        } else {
            view.networkErrorSwitchBack();
        }
    }

    @Override
    public void onFail(Call<CommonNet> call, Throwable throwable) {
        view.networkErrorSwitchBack();
    }

}
