/*
 * Sends the auto-talk setting to the server and reports the outcome to a SettingView. On success,
 * the returned user info replaces the cached user data before the view is told. onDestry clears
 * the view reference, and both callbacks check it for null, so a reply that arrives after teardown
 * only closes the progress dialog.
 */
package com.midavik.android.b.me;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.bean.CUserInfo;

import retrofit2.Call;
import retrofit2.Response;

public class SettingPersenter {
    SettingView settingView;

    public SettingPersenter(SettingView settingView) {
        this.settingView = settingView;
    }

    public void onDestry() {
        this.settingView = null;
    }

    public void settingRequestIm(){
        int autoTalkFlag = 0;

        // No argument is taken; the value sent comes only from the cached flag in UserInstance, so
        // the request reflects whatever that flag holds at call time.
        if(UserInstance.getUserInstance().autoTalkFlag){//true 代表状态是开启 false 关闭
            autoTalkFlag = 0;
        }else {
            autoTalkFlag = 1;
        }


        ApiUtils.getMyApiService().setAutoTalkFlag(autoTalkFlag).enqueue(new CHrCallBackV2<CommonNet<CUserInfo>>() {
            @Override
            public void onSuccess(Response<CommonNet<CUserInfo>> response, CommonNet<CUserInfo> body) {
                // The progress dialog is closed before the null check, so it is dismissed even
                // when the view has already been detached.
                DialogUtil.closeProgress();
                if(settingView != null){
                    if(ResponseHelperV2.successWithData(body)){
                        final CUserInfo data = body.data;
                        // Only the user data argument is filled here; the other four are passed as
                        // empty strings.
                        UserInstance.getUserInstance().initUserData("","","",data,"");
                        settingView.settingSuccess();
                    }else{
                        settingView.settingFailure(body.msg);
                    }
                }
            }

            @Override
            public void onFail(Call<CommonNet<CUserInfo>> call, Throwable error) {
                DialogUtil.closeProgress();
                if(settingView != null){
                    settingView.settingFailure("访问网络失败!");
                }
            }
        });

    }
}
