/*
 * Handles the reply to a request that switches the activity's daitou option on or off. On success
 * it sets activity.daitouState to 1 when open was requested, otherwise 2, and swaps the toggle
 * image to match. On code 503 it offers a dialog whose listener can make the resume public through
 * the activity. Other failures and transport errors only show a toast.
 */
package com.midavik.android.m.detail;

import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.model.ResumeDeliver;

import retrofit2.Call;
import retrofit2.Response;

class DeliverySuccessCallback extends CHrCallBackV2<CommonNet<ResumeDeliver>> {

    final DeliverySuccessActivity activity;
    /**
     * The state the request asked for; true means switch the option on.
     */
    final boolean open;

    DeliverySuccessCallback(DeliverySuccessActivity activity, boolean open) {
        this.activity = activity;
        this.open = open;
    }

    @Override
    public void onSuccess(Response<CommonNet<ResumeDeliver>> call, CommonNet<ResumeDeliver> response) {
        // Closed first so the progress dialog is gone on every branch.
        DialogUtil.closeProgress();
        if (ResponseHelperV2.success(response)) {
            if (open) {
                activity.daitouState = 1;
            } else {
                activity.daitouState = 2;
            }
            // State 1 shows setting_tabup; any other state shows setting_taboff.
            activity.daitou_cb.setImageResource(activity.daitouState == 1 ? R.drawable.setting_tabup : R.drawable.setting_taboff);
        } else {
            if (response.code == 503) {
                /**
                 * 简历未公开，显示提示对话框
                 */
                String text = "你的简历未公开，无法委托投递\n是否公开简历？";
                // This callback is handed to the dialog listener so that it can reach the same
                // activity.
                DialogUtil.showTwoButtonDialog(activity, text, "取消", "公开", null, new DeliverySuccessDialogListener(this));
            } else {
                ResponseHelperV2.toastMessage(response.msg);
            }
        }
    }

    @Override
    public void onFail(Call<CommonNet<ResumeDeliver>> call, Throwable t) {
        DialogUtil.closeProgress();
        ResponseHelperV2.toastMessage();
    }
}
