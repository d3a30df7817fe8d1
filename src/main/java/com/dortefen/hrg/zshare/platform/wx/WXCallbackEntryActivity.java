/*
 * Minimal WeChat callback activity. It registers the publish key, passes the incoming intent to
 * its own handler, logs requests and finishes on any response. Subclasses such as WXCallBack do
 * their own handling after calling its onCreate and onNewIntent.
 */
package com.dortefen.hrg.zshare.platform.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortefen.hrg.zshare.ZShareConfig;
import com.dortefen.hrg.zshare.utils.ZShareLog;

/**
 * 微信回调
 * 1.微信分享的回调
 * 2.微信授权、登录的回调
 */
public class WXCallbackEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXCallbackEntryActivity->";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always uses the publish key, whatever the state of WXProxy.isPublic.
        api = WXAPIFactory.createWXAPI(this, ZShareConfig.getInstance().getWXAppPublishKey());
        api.registerApp(ZShareConfig.getInstance().getWXAppPublishKey());
        ZShareLog.d(TAG, "WXCallbackEntryActivity onCreate " + this.toString());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZShareLog.d(TAG, "WXCallbackEntryActivity onNewIntent");
        setIntent(intent);
        // Guards against a missing api, in which case the new intent is only logged.
        if (api != null) {
            api.handleIntent(getIntent(), this);
        } else {
            ZShareLog.d("WXEntryActivity", "onNewIntent , mApi == null");
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        ZShareLog.d(TAG, "WXCallbackEntryActivity onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        ZShareLog.d(TAG, "WXCallbackEntryActivity onResp");
        // Any response closes the activity, even when a subclass goes on to handle the same intent
        // itself.
        finish();
    }
}
