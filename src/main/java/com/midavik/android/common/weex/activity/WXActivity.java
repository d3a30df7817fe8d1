/*
 * Base activity for Weex pages. It creates a WeexHelper in onCreate and forwards page loading,
 * render callbacks and lifecycle events to it. Each lifecycle override calls super before the
 * helper. Because the activity implements IWXRenderListener, WeexHelper can cast it and register
 * it as the render listener. load cannot be used before onCreate, because mWeexHelper is still
 * null then.
 */
package com.midavik.android.common.weex.activity;

import android.os.Bundle;
import android.view.View;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

public abstract class WXActivity extends BaseAppUpdateActivity implements IWXRenderListener {

    public WeexHelper mWeexHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper's constructor reads the "url" and "param" extras from this activity's intent,
        // so the intent must be set by now.
        mWeexHelper = new WeexHelper(this);
    }

    public void load(String url) {
        // Loads with null params, replacing any params parsed from the intent.
        mWeexHelper.load(url);
    }

    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        mWeexHelper.onViewCreated(wxsdkInstance, view);
    }

    //*********************** activity lifecycle ************************/
    @Override
    public void onResume() {
        super.onResume();
        mWeexHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWeexHelper.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mWeexHelper.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWeexHelper.onDestroy();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
        mWeexHelper.onRenderSuccess(wxsdkInstance, width, height);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
        mWeexHelper.onRefreshSuccess(wxsdkInstance, width, height);
    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {
        mWeexHelper.onException(wxsdkInstance, errCode, msg);
    }
}
