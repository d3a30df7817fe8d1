/*
 * Weex container component whose host view is a Material Design pull-to-refresh frame. A pull may
 * start only when the wrapped list is at its top. Starting a refresh fires a "refresh" event to
 * JavaScript. Script calls setRefreshStatus with "show" or "hide" to start or end the refresh
 * animation from code. The nested Ceator builds instances for the Weex component registry.
 */
package com.midavik.android.common.weex.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RefreshView extends WXVContainer<MaterialDesignPtrFrameLayout> {
    private WXSDKInstance wxsdkInstance;

    public RefreshView(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
        wxsdkInstance = instance;
    }

    @Override
    protected MaterialDesignPtrFrameLayout initComponentHostView(@NonNull Context context) {
        MaterialDesignPtrFrameLayout ptrFrameLayout = new MaterialDesignPtrFrameLayout(context);
        ptrFrameLayout.setPinContent(true);
        ptrFrameLayout.setPtrHandler(new ChrPtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                Log.i("lz", "check");
                // A refresh is allowed only when the child cannot scroll further up, that is, when
                // the list already shows its first row at the top.
                return !canChildScrollUp(frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.i("lz", "onRefreshBegin");
                // JavaScript listeners for "refresh" receive this event. The header stays open
                // until setRefreshStatus("hide") calls refreshComplete.
                fireEvent("refresh");

            }
        });
        return ptrFrameLayout;
    }

    @JSMethod
    public void setRefreshStatus(String status) {
        Log.i("lz", "refreshStatus::" + status);

        // This tuning is applied again on every call, before any status is handled: resistance
        // 1.7, a refresh triggers once the pull reaches 1.2 header heights, close takes 200 ms and
        // header close takes 1000 ms.
        getHostView().setResistance(1.7f);
        getHostView().setRatioOfHeaderHeightToRefresh(1.2f);
        getHostView().setDurationToClose(200);
        getHostView().setDurationToCloseHeader(1000);

        // Any status other than "show" or "hide" only applies the tuning above.
        if (TextUtils.equals("show", status)) {
            // autoRefresh is posted to run on the host view's UI thread 100 ms later, not inside
            // this call.
            getHostView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getHostView().autoRefresh(true);
                }
            }, 100);
        } else if (TextUtils.equals("hide", status)) {
            getHostView().refreshComplete();
        }
        Log.i("lz",getHostView().getChildCount()+""+getHostView().getChildAt(0));
        Log.i("lz", "RefreshViewvv:"
                + getHostView().getHeight() + "::"
                + getHostView().getWidth() + ",,,"
                + getHostView().getChildCount());
    }


    /**
     * Factory that Weex calls to build a RefreshView for each matching DOM node.
     */
    public static class Ceator implements ComponentCreator {

        @Override
        public WXComponent createInstance(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) throws IllegalAccessException, InvocationTargetException, InstantiationException {
            return new RefreshView(instance, dom, parent);
        }
    }
}
