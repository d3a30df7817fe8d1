/*
 * Supplies the ZLog base environment with runtime facts: the application from ServiceProvider, the
 * current user id and login state from UserCenter, network type and connectivity from
 * NetworkDetection, and permission checks against the application. The product name and debug flag
 * are fixed constants, so isDebug reports false in every build.
 */
package com.dortefen.client_framework.zlog;

import android.app.Application;

import com.dortefen.client_core.utils.NetworkDetection;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.utils.YCPermissions;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.dortefen.zlog.ZLogBaseAppEnv;

public class ZLogAppEnv extends ZLogBaseAppEnv {
    private final String TAG = "ZLogAppEnv";

    @Override
    public Application getApplication() {
        return ServiceProvider.getApplication();
    }

    @Override
    public String getUid() {
        // The id is converted with String.valueOf and each call is logged at debug level.
        String uid = String.valueOf(UserCenter.getUid());
        Logger.d(TAG, "getUid() called uid: " + uid);
        return uid;
    }

    @Override
    public int getCurNetType() {
        return NetworkDetection.getNetworkState(ServiceProvider.getApplication());
    }

    @Override
    public boolean isNetAvailable() {
        return NetworkDetection.getIsConnected(ServiceProvider.getApplication());
    }

    @Override
    public boolean isUserLogin() {
        return UserCenter.getUserCenter().getIsLogin();
    }

    @Override
    public boolean checkHasPermission(String[]... permission) {
        return YCPermissions.isHasPermission(ServiceProvider.getApplication(), permission);
    }

    @Override
    protected String getProductName() {
        return "yc_zlog";
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
