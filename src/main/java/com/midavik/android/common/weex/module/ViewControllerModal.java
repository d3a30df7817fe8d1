/*
 * Weex module that lets JavaScript change native parts of the hosting WXActivity: the title text,
 * a right-hand title button, and the network error layout. Each method finds its view through the
 * activity's Weex helper by view class and then acts on it.
 */
package com.midavik.android.common.weex.module;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.midavik.android.common.weex.activity.WXActivity;
import com.midavik.android.common.weex.view.widget.CommonTitle;
import com.midavik.android.common.weex.view.widget.NetErrorView;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class ViewControllerModal extends WXModule {
    @JSMethod(uiThread = true)
    public void setTitle(String text) {
        CommonTitle commonTitle = ((WXActivity) mWXSDKInstance.getContext()).mWeexHelper.findWeexView(CommonTitle.class);
        // Pages without a CommonTitle ignore the call.
        if (commonTitle != null) {
            commonTitle.setTitle(text);
        }
    }

    @JSMethod(uiThread = true)
    public void setRightNavigationItem(final JSONObject object, final JSCallback callback) {
        CommonTitle commonTitle = ((WXActivity) mWXSDKInstance.getContext()).mWeexHelper.findWeexView(CommonTitle.class);
        if (commonTitle != null) {
            // The JSON object is passed unchanged to CommonTitle to set up the right-hand button.
            commonTitle.setRightButtonText(object, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // invokeAndKeepAlive lets the same JavaScript callback fire on every click,
                    // not only the first.
                    callback.invokeAndKeepAlive(null);
                }
            });
        }
    }

    /**
     * The result of findWeexView is used directly, so the page must contain a NetErrorView.
     */
    @JSMethod
    public void showNetErrorView() {
        ((WXActivity) mWXSDKInstance.getContext()).mWeexHelper.findWeexView(NetErrorView.class).showErrorLayout();
    }
}
