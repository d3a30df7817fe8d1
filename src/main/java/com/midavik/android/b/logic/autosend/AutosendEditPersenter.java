/*
 * Loads and saves auto-send settings for an AutosendEditView. getSeekTalentInfo fetches the
 * current AutosendInfo, and setSeekTalentSwitch changes the switch. Both run asynchronously and
 * report back through the view. After onDestory clears the view, replies are still received, but
 * no view method is called.
 */
package com.midavik.android.b.logic.autosend;

import com.midavik.android.b.logic.module.autosend.AutosendInfo;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

public class AutosendEditPersenter {
    AutosendEditView autosendEditView;

    public AutosendEditPersenter(AutosendEditView autosendEditView) {
        this.autosendEditView = autosendEditView;
    }

    /**
     * Call this when the screen goes away, so that late replies skip the view.
     */
    public void onDestory(){
        autosendEditView=null;
    }

    public void getSeekTalentInfo() {

        // Failures and unsuccessful bodies reach the view as netStatusFailure.
        ApiUtils.getQyDomainService().getSeekTalentInfo().enqueue(new CHrCallBackV2<CommonNet<AutosendInfo>>() {
            @Override
            public void onSuccess(Response<CommonNet<AutosendInfo>> response, CommonNet<AutosendInfo> net) {
                if (autosendEditView!=null) {
                    if (ResponseHelperV2.successWithData(net)) {
                        AutosendInfo info = net.data;
                        autosendEditView.netStatusSuccess( info);

                    } else {
                        autosendEditView.netStatusFailure();
                    }
                }
            }

            @Override
            public void onFail(Call<CommonNet<AutosendInfo>> call, Throwable t) {
                if (autosendEditView != null) {
                    autosendEditView.netStatusFailure();
                }
            }
        });
    }

    /**
     * Closes the progress indicator in both callbacks, even after the view is cleared. Only a
     * reply with data stores the new state locally through SPUtil.putBAutoSend, and that happens
     * before the view hears of success. Otherwise the server message or a generic toast is shown
     * and setSeekTalentSwitchFailure is called.
     */
    public void setSeekTalentSwitch(final boolean seekTalentSwitch) {
        ApiUtils.getQyDomainService().setSeekTalentSwitch(seekTalentSwitch).enqueue(new CHrCallBackV2<CommonNet<AutosendInfo>>() {
            @Override
            public void onSuccess(Response<CommonNet<AutosendInfo>> response, CommonNet<AutosendInfo> body) {
                DialogUtil.closeProgress();

                if (autosendEditView!=null) {
                    if (ResponseHelperV2.successWithData(body)) {
                        AutosendInfo info = body.data;
                        SPUtil.putBAutoSend(seekTalentSwitch);
                        autosendEditView.setSeekTalentSwitchSuccess(info);
                    } else {
                        ToastUtil.showLongToast(body.msg);
                        autosendEditView.setSeekTalentSwitchFailure();
                    }
                }
            }

            @Override
            public void onFail(Call<CommonNet<AutosendInfo>> call, Throwable t) {
                DialogUtil.closeProgress();
                ResponseHelperV2.toastMessage();
                if (autosendEditView != null) {
                    autosendEditView.setSeekTalentSwitchFailure();
                }
            }
        });
    }
}
