/*
 * Hosts one Weex page inside a fragment. onCreateView builds a WeexFrame container and a fresh
 * WXSDKInstance, starts an asynchronous render of the "url" argument, and returns the container
 * while it is still empty. The instance later calls onViewCreated with the rendered view, which is
 * then added to the container. The resume, pause, stop and destroy overrides pass each lifecycle
 * step to that same instance, so they depend on onCreateView having created it.
 */
package com.midavik.android.common.weex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midavik.android.common.weex.update.WeexFileLoader;
import com.midavik.android.common.weex.view.WeexFrame;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

/**
 * 在 Fragment 里显示一个 Weex 页面（arguments：url）
 */
public class WXFragment extends Fragment implements IWXRenderListener {

    protected WXSDKInstance mWXSDKInstance;
    private WeexFrame container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new WeexFrame(getActivity());
        // When the view is recreated, the instance from the previous view is destroyed before a
        // new one replaces it.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        mWXSDKInstance = new WXSDKInstance(getActivity());
        mWXSDKInstance.registerRenderListener(this);
        String url = getArguments() == null ? null : getArguments().getString("url");
        // With no arguments or no "url" key, nothing is rendered and the container stays empty.
        if (url != null) {
            if (url.indexOf("http") == 0) {
                mWXSDKInstance.renderByUrl(url, url, null, null, WXRenderStrategy.APPEND_ASYNC);
            } else {
                url = url.replace("file://", "");
                mWXSDKInstance.render(url, new WeexFileLoader().getJSContext(url), null, null, WXRenderStrategy.APPEND_ASYNC);
            }
        }
        return container;
    }

    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        // Called once the render has produced its root view.
        container.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {
    }

    @Override
    public void onResume() {
        super.onResume();
        mWXSDKInstance.onActivityResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWXSDKInstance.onActivityPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mWXSDKInstance.onActivityStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }
}
