/*
 * Handles the score request result for ZmH5Activity. If ResponseHelper.success accepts the data,
 * the activity moves on through goToSuccess. An unsuccessful response or a network failure writes
 * a cpost/sesamefail log and shows the web layout's no-network view. Every path closes the
 * progress dialog and clears the activity's webIsLoading flag.
 */
package com.midavik.android.b.logic.zmcredit;

import com.midavik.android.b.logic.module.container.ZmScoreContainer;
import com.midavik.android.common.http.CHrCallBack;
import com.midavik.android.common.http.ResponseHelper;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 根据芝麻授权token获取分数
 *
 * 实现功能：
 * 1、成功跳转至成功页面
 * 2、失败显示错误页面
 * 3、失败发送日志
 */

class ZmScoreCallBack extends CHrCallBack<ZmScoreContainer> {
    final ZmH5Activity activity;

    ZmScoreCallBack(ZmH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<ZmScoreContainer> response, ZmScoreContainer data) {
        DialogUtil.closeProgress();
        if (ResponseHelper.success(data)) {
            activity.goToSuccess();
        } else {
            LegoUtil.writeClientLog("cpost","sesamefail");
            // On failure the WebView page is covered with the no-network layout instead of being
            // navigated away from.
            activity.webBaseContainer.getWebLayout().setNoNetLayoutVisibilty(true);
        }
        // This runs after both branches, so the loading flag is reset whatever the response said.
        activity.webIsLoading = false;
    }

    @Override
    public void onFail(Call<ZmScoreContainer> call, Throwable t) {
        DialogUtil.closeProgress();
        LegoUtil.writeClientLog("cpost","sesamefail");
        activity.webBaseContainer.getWebLayout().setNoNetLayoutVisibilty(true);
        // Resets the flag on network failure as well, matching onSuccess.
        activity.webIsLoading = false;
    }
}
