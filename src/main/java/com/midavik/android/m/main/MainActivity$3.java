/*
 * Network callback for a user-info request. On an accepted response, it loads the returned
 * CUserInfo into the shared UserInstance and then posts two EventBus events so that listeners
 * refresh.
 */
package com.midavik.android.m.main;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.m.bean.CUserInfo;
import com.midavik.android.m.me.cv.ResumeMessage;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

class MainActivity$3 extends CHrCallBackV2<CommonNet<CUserInfo>> {
    final MainActivity activity;

    MainActivity$3(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<CommonNet<CUserInfo>> commonNetResponse, CommonNet<CUserInfo> info) {
        // Codes 0 and 2 both count as success, but data must also be non-null. An accepted code
        // with empty data changes nothing.
        if ((info.code() == 0 || info.code() == 2) && ResponseHelperV2.successWithData(info) && info.data != null) {
            CUserInfo userInfo = info.data;
            // Only the userInfo argument carries data; the four string arguments are passed empty.
            UserInstance.getUserInstance().initUserData("", "", "", userInfo, "");
            // Posted after initUserData, so subscribers read the updated user data.
            EventBus.getDefault().post(new EventManager.UserCvidCompleteStateEvent());
            EventBus.getDefault().post(ResumeMessage.MesssageType.UPDATE_BASIC);
        }
    }

    @Override
    public void onFail(Call<CommonNet<CUserInfo>> call, Throwable t) {
    }
}
