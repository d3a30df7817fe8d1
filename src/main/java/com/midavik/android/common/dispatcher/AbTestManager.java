/*
 * Fetches routing items from the server and replaces the contents of the shared
 * ChrRouterCenter.routerItems list with them. getABResult sends the device IMEI, the stored role,
 * the user id and the app version code, then enqueues the call, so the result arrives later on
 * MidaVikCallBack rather than on return. An empty or missing data list leaves the existing routes
 * untouched, and a failure is only logged.
 */
package com.midavik.android.common.dispatcher;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.router.ChrRouterCenter;
import com.midavik.android.common.router.RouterInfo;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.dortefen.wand.spi.android.ServiceProvider;

import retrofit2.Call;
import retrofit2.Response;

public class AbTestManager {

    public static String CREATECV = "B";

    public static void getABResult(){
        // Role stays 0 when the stored value is missing or not a number, because any parse
        // exception is swallowed.
        int role = 0;
        try{
            role = Integer.parseInt(SPUtil.getRole());
        }catch (Exception e){}
        Call<RouterInfo> call = ApiUtils.getQyDomainService().getABResult(
                DeviceUtil.getIMEI(ServiceProvider.getApplication()),
                role,
                UserInstance.getUserInstance().getuId(),
                ""+DeviceUtil.getVersionCode()
        );
        call.enqueue(new MidaVikCallBack<RouterInfo>() {
            @Override
            public void onSuccess(Call<RouterInfo> call, Response<RouterInfo> response) {
                if(response.body().data != null && response.body().data.size() > 0){
                    // The list is emptied and refilled in place rather than reassigned, so
                    // ChrRouterCenter keeps holding the same list object.
                    ChrRouterCenter.routerItems.removeAll(ChrRouterCenter.routerItems);
                    ChrRouterCenter.routerItems.addAll(response.body().data);
                }
            }

            @Override
            public void onFail(Call<RouterInfo> call, Throwable t) {
                if(t != null){
                    LogUtil.i("lz", "onFail" + t.toString());
                }
            }
        });
    }
}
