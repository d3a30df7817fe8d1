/*
 * Central handling of server result codes that force a logout. codeAnalyse checks the code against
 * a set that depends on the client mode SelectClientInstance reports. On a match it calls
 * toLogout, which closes any progress dialog, clears stored login data and posts a
 * LoginStateErrorEvent carrying the server message on the default EventBus for subscribers.
 */
package com.midavik.android.common.http;

import android.content.Intent;

import com.midavik.android.b.login.LoginActivity;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.ActivityStackManager;
import com.midavik.android.common.utils.DialogUtil;
import com.dortefen.wand.spi.android.ServiceProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc : 全局errorCode处理
 */
public class HttpErrorCodeManager {

    /**
     * @return true ：拦截；false：不拦截；
     */
    public static boolean codeAnalyse(int code, String message) {
        // In job-client mode only code 100 forces a logout; otherwise both 100 and 101 do. For
        // example, code 101 returns false in job-client mode, so the callback goes on to
        // onSuccess.
        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()){
            switch (code) {
                case 100:
                    toLogout(message);
                    return true;
            }
        }else {
            switch (code) {
                case 100:
                case 101:
                    toLogout(message);
                    return true;
            }
        }
        // Any other code, including the CommonNet default of -1, is left to the caller to handle.
        return false;
    }

    public static void toLogout(String msg){
        DialogUtil.closeProgress();
        UserInstance.getUserInstance().clearLoginInfo();
        EventBus.getDefault().post(new EventManager.LoginStateErrorEvent(msg));
    }

    /**
     * Acts only outside job-client mode: it logs out, empties the activity stack and starts
     * LoginActivity. FLAG_ACTIVITY_NEW_TASK is required because the application context, not an
     * activity, starts it.
     */
    private static void logoutToB(){
        if (!SelectClientInstance.getSelectClientInstance().isSelectJobClient()){
            UserInstance.getUserInstance().bLogout();
            ActivityStackManager.clearAll();
            Intent intent = new Intent(ServiceProvider.getApplication(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ServiceProvider.getApplication().startActivity(intent);
        }
    }
}
