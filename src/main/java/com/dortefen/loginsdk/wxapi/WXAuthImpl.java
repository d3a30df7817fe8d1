/*
 * Implements IWXAuth on one lazily created IWXAPI held through a WeakReference, re-created and
 * re-registered with APP_ID when collected. The constructor must run first: it stores the app id
 * and application context in statics, and without them getWxApi returns null and every method
 * reports failure or false. auth keeps the caller's callback in a static that WXAuthActivity reads
 * and clears, then starts that activity.
 */
package com.dortefen.loginsdk.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortefen.loginsdk.base.log.SLog;
import com.dortefen.loginsdk.thirdapi.wxauth.IWXAuth;

import java.lang.ref.WeakReference;

public class WXAuthImpl implements IWXAuth {

    private static final String TAG = "WXAuth";
    private static Context context;
    private static WeakReference<IWXAPI> sWxApi;
    static Callback callback;
    /**
     * Static, so the id from the most recently constructed instance is used by all calls.
     */
    private static String APP_ID = "YOUR_WX_APP_ID";

    public WXAuthImpl(Context context, String openId) {
        APP_ID = openId;
        WXAuthImpl.context = context.getApplicationContext();
    }

    static IWXAPI getWxApi() {
        IWXAPI wxApi;
        try {
            if (context == null) {
                SLog.d(TAG, "context == null");
                return null;
            }

            // Creates and registers again whenever the weak reference is cleared. Exceptions from
            // createWXAPI or registerApp are caught and give null.
            if (sWxApi == null || sWxApi.get() == null) {
                wxApi = WXAPIFactory.createWXAPI(context, APP_ID);
                wxApi.registerApp(APP_ID);
                sWxApi = new WeakReference<>(wxApi);
            } else {

                wxApi = sWxApi.get();
            }

            return wxApi;
        } catch (Exception e) {
            e.printStackTrace();
            SLog.d(TAG, "getWxApi() , wxApi create exception ", e);
            return null;
        }

    }


    @Override
    public void auth(String state, Callback callback) {

        SLog.d(TAG, "auth() , state = " + state);
        // With no API, reports failure 2 at once and never stores the callback.
        if (getWxApi() == null) {
            SLog.d(TAG, "auth() , wxApi is null ");
            callback.onResult(2, "", state);
            return;
        }

        // Overwrites any earlier pending callback, so only the latest auth gets a result.
        WXAuthImpl.callback = callback;

        WXAuthActivity.startAuth(context, state);
    }

    @Override
    public boolean checkInsert() {
        boolean insert = false;
        try {
            IWXAPI wxApi = getWxApi();
            if (wxApi != null) {
                // Exceptions are swallowed, so any failure reads as not installed.
                insert = wxApi.isWXAppInstalled();
            }
        } catch (Exception e) {
        }
        return insert;
    }

    @Override
    public boolean openWXApp() {
        boolean open = false;
        try {
            IWXAPI wxApi = getWxApi();
            if (wxApi != null) {
                // As above, an exception leaves the result false.
                open = wxApi.openWXApp();
            }
        } catch (Exception e) {
        }
        return open;
    }

    @Override
    public String getOpenId() {
        return APP_ID;
    }
}
